package messagereply;

import androidx.recyclerview.widget.RecyclerView;

import messagelist.MessageListAdapter;

import coroutines.y_2;

import app.data.update.NoOpProvider;

import imaging.ImageLoaderDefaults;

import np.PhoneNumberUtils2;

import app.core.SubscriptionInfoLoader;

import app.device.DateFormatter;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import qg.u0_2;

import sms.app.messages.app.message.box.message.base_module.model.Conversation;
import sms.app.messages.app.message.box.message.me.presenter.messagereply.MessagesReplyActivity;

import databinding.MessagesReplyBinding;

/**
 * Builds the message list. It sets the toolbar title, creates the adapter, starts loading messages
 * and then attaches the adapter to the list.
 */
public final class InitUiCoroutine extends lj.j_2 implements Function2 {
    public final MessagesReplyActivity activity;

    public InitUiCoroutine(MessagesReplyActivity messagesReplyActivity, jj.f_2 continuation) {
        super(2, continuation);
        this.activity = messagesReplyActivity;
    }

    @Override
    public final jj.f_2 create(Object obj, jj.f_2 continuation) {
        return new InitUiCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((InitUiCoroutine) create((y_2) obj, (jj.f_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kj.a_2 coroutineSingletons = kj.a_2.COROUTINE_SUSPENDED;
        ma.b_2.Y(obj);
        MessagesReplyActivity.initToolbarTitle(this.activity);
        // LoadConversationCoroutine launches this only after a conversation was found and stored
        // on the activity.
        Conversation conv = MessagesReplyActivity.getConversation(this.activity);
        DateFormatter dateFormatter = this.activity.dateFormatter;
        // Each injected dependency is required. A missing one throws before the adapter is built.
        if (dateFormatter != null) {
            SubscriptionInfoLoader subscriptionInfoLoader = this.activity.subscriptionManagerCompat;
            if (subscriptionInfoLoader != null) {
                PhoneNumberUtils2 phoneNumberUtils2 = this.activity.phoneNumberUtils;
                if (phoneNumberUtils2 != null) {
                    MessagesReplyActivity.setMessagesAdapter(this.activity, new MessageListAdapter(this.activity, conv, dateFormatter, subscriptionInfoLoader, phoneNumberUtils2, this.activity, true, NoOpProvider.INSTANCE, ImageLoaderDefaults.DEFAULT));
                    // Messages start loading before the adapter is attached to the RecyclerView.
                    this.activity.loadMessages();
                    MessagesReplyBinding binding = MessagesReplyActivity.getBinding(this.activity);
                    if (binding != null) {
                        RecyclerView recyclerView = binding.messages;
                        // A fixed size lets RecyclerView skip re-measuring the list itself when
                        // items change.
                        recyclerView.setHasFixedSize(true);
                        u0_2.j(recyclerView, "messages");
                        recyclerView.setItemViewCacheSize(recyclerView.getChildCount());
                        recyclerView.setAdapter(MessagesReplyActivity.getMessagesAdapter(this.activity));
                        return Unit.INSTANCE;
                    }
                    // A missing binding throws after the adapter was already set on the activity.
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
