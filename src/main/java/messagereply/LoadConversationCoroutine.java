/*
 * Loads the conversation for the activity's thread id, stores it on the activity and picks a title
 * before handing off to InitUiCoroutine. If the repository finds no conversation, the activity is
 * finished and nothing else runs. The title is the conversation's own title when it is non-empty,
 * and otherwise the last message's address. It can end up null when neither exists. The repository
 * comes from the activity's mainTaskLauncher field and must be set.
 */
package messagereply;

import adapter.ConversationAdapter;
import kotlinx.coroutines.CoroutineScope;

import app.core.AppUtils;

import app.repository.ConversationRepository;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import qg.u0_2;

import sms.app.messages.app.message.box.message.base_module.model.Conversation;
import sms.app.messages.app.message.box.message.base_module.model.Message;
import sms.app.messages.app.message.box.message.me.presenter.messagereply.MessagesReplyActivity;

public final class LoadConversationCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final MessagesReplyActivity activity;

    public LoadConversationCoroutine(MessagesReplyActivity messagesReplyActivity, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.activity = messagesReplyActivity;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new LoadConversationCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadConversationCoroutine) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        MessagesReplyActivity messagesReplyActivity = this.activity;
        ConversationRepository conversationRepository = messagesReplyActivity.mainTaskLauncher;
        if (conversationRepository == null) {
            u0_2.c0("conversationRepository");
            throw null;
        }
        // The result is stored before the null test below, so a missing conversation is also
        // recorded on the activity as null.
        MessagesReplyActivity.setConversationData(messagesReplyActivity, conversationRepository.getConversation(MessagesReplyActivity.getThreadId(messagesReplyActivity)));
        if (MessagesReplyActivity.getConversationData(messagesReplyActivity) == null) {
            // Finishing here skips InitUiCoroutine, which uses the stored conversation without
            // checking it for null.
            messagesReplyActivity.finish();
        } else {
            Conversation conversation = MessagesReplyActivity.getConversationData(messagesReplyActivity);
            boolean hasTitle = false;
            if (conversation != null) {
                String title = ConversationAdapter.titleOf(conversation);
                // An empty title counts as absent; for example, "" falls through to the last
                // message's address, just as null does.
                if (title != null && title.length() > 0) {
                    hasTitle = true;
                }
            }
            // The title Home shows (ConversationAdapter.titleOf); falls back to the last message's address when there is no title
            Conversation conversation2 = MessagesReplyActivity.getConversationData(messagesReplyActivity);
            String str;
            if (hasTitle) {
                if (conversation2 != null) {
                    str = ConversationAdapter.titleOf(conversation2);
                } else {
                    str = null;
                }
            } else if (conversation2 != null) {
                // Only the last message is consulted, so a conversation without one leaves the
                // title null.
                Message lastMessage = conversation2.getLastMessage();
                if (lastMessage != null) {
                    str = lastMessage.getAddress();
                } else {
                    str = null;
                }
            } else {
                str = null;
            }
            MessagesReplyActivity.setConvTitle(messagesReplyActivity, str);
            // Launched on the main scope because InitUiCoroutine sets an adapter on a
            // RecyclerView, which must happen on the UI thread.
            coroutines.CoroutineBuilders.launch(AppUtils.getMainScope(), null, new InitUiCoroutine(messagesReplyActivity, null), 3);
        }
        return Unit.INSTANCE;
    }
}
