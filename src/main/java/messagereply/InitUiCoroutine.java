/*
 * Coroutine body that builds the reply screen's message list after the conversation has been
 * loaded. It sets the toolbar title and creates a MessageListAdapter over the loaded conversation,
 * using the activity's date formatter, subscription loader and recipient lookup. It stores the
 * adapter on the activity and attaches it to the messages RecyclerView. Each helper and the
 * binding must be non-null; a missing one sends control to u0_2.c0 with its name, and the method
 * then throws instead of returning.
 */
package messagereply;

import androidx.recyclerview.widget.RecyclerView;

import messagelist.MessageListAdapter;

import kotlinx.coroutines.CoroutineScope;



import np.PhoneNumberUtils2;

import app.core.SubscriptionInfoLoader;

import app.device.DateFormatter;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import qg.u0_2;

import sms.app.messages.app.message.box.message.base_module.model.Conversation;
import sms.app.messages.app.message.box.message.me.presenter.messagereply.MessagesReplyActivity;

import databinding.ActivityMessagesReplyBinding;

public final class InitUiCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final MessagesReplyActivity activity;

    public InitUiCoroutine(MessagesReplyActivity messagesReplyActivity, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.activity = messagesReplyActivity;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // create copies only the activity into a fresh instance; the scope argument is not kept.
        return new InitUiCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((InitUiCoroutine) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        MessagesReplyActivity.initToolbarTitle(this.activity);
        // This is read without a null check because LoadConversationCoroutine launches this body
        // only after confirming the conversation was found.
        Conversation conv = MessagesReplyActivity.getConversationData(this.activity);
        DateFormatter dateFormatter = this.activity.mediaHelper;
        if (dateFormatter != null) {
            SubscriptionInfoLoader subscriptionInfoLoader = this.activity.subscriptionManagerCompat;
            if (subscriptionInfoLoader != null) {
                PhoneNumberUtils2 phoneNumberUtils2 = this.activity.recipientLookup;
                if (phoneNumberUtils2 != null) {
                    // The two trailing lambdas ignore their arguments and return Unit, so those
                    // adapter callbacks have no effect on this screen.
                    MessagesReplyActivity.setMessagesAdapter(this.activity, new MessageListAdapter(this.activity, conv, dateFormatter, subscriptionInfoLoader, phoneNumberUtils2, this.activity, true, (message, id) -> Unit.INSTANCE, (id, position, message) -> Unit.INSTANCE));
                    this.activity.showMessages();
                    ActivityMessagesReplyBinding binding = MessagesReplyActivity.getBinding(this.activity);
                    if (binding != null) {
                        RecyclerView recyclerView = binding.messages;
                        recyclerView.setHasFixedSize(true);
                        u0_2.j(recyclerView, "messages");
                        // The cache size comes from the current child count, which is however many
                        // views the list holds right now, for example 0 if none have been laid out
                        // yet.
                        recyclerView.setItemViewCacheSize(recyclerView.getChildCount());
                        // The adapter is read back through getMessagesAdapter, so it is the
                        // instance stored a few lines above.
                        recyclerView.setAdapter(MessagesReplyActivity.getMessagesAdapter(this.activity));
                        return Unit.INSTANCE;
                    }
                    u0_2.c0("binding");
                    throw null;
                }
                u0_2.c0("phoneNumberUtils");
                throw null;
            }
            u0_2.c0("subscriptionManagerCompat");
            throw null;
        }
        u0_2.c0("dateFormatter");
        throw null;
    }
}
