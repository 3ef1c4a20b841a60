package messagereply;

import coroutines.y_2;

import app.ads.ConversationActions;

import app.messages.functions.SwitchFunction;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import qg.u0_2;

import sms.app.messages.app.message.box.message.me.presenter.messagereply.MessagesReplyActivity;

/**
 * Marks this screen's thread as read through the injected ConversationActions.
 */
public final class MarkReadCoroutine extends lj.j_2 implements Function2 {
    public final MessagesReplyActivity activity;

    public MarkReadCoroutine(MessagesReplyActivity messagesReplyActivity, jj.f_2 continuation) {
        super(2, continuation);
        this.activity = messagesReplyActivity;
    }

    @Override
    public final jj.f_2 create(Object obj, jj.f_2 continuation) {
        return new MarkReadCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((MarkReadCoroutine) create((y_2) obj, (jj.f_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kj.a_2 coroutineSingletons = kj.a_2.COROUTINE_SUSPENDED;
        ma.b_2.Y(obj);
        ConversationActions conversationActions = this.activity.markRead;
        if (conversationActions != null) {
            // The thread id is boxed as a Long before being passed. The SwitchFunction with
            // selector 23, bound to the activity, goes along as the second argument.
            conversationActions.markThreadsRead(ma.b_2.K(new Long(MessagesReplyActivity.getThreadId(this.activity))), new SwitchFunction(this.activity, 23));
            return Unit.INSTANCE;
        }
        // A missing markRead injection ends in an exception, and nothing is marked.
        u0_2.c0("markRead");
        throw null;
    }
}
