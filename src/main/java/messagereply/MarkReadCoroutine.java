/*
 * Marks the reply screen's thread as read through the activity's ConversationActions. It passes a
 * one-element list holding the thread id, plus a MarkReadFinished callback bound to the activity.
 * The conversationActions field must be set; otherwise control goes to u0_2.c0 with the name
 * markRead, and the method throws instead of returning.
 */
package messagereply;

import kotlinx.coroutines.CoroutineScope;

import app.ads.ConversationActions;


import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import qg.u0_2;

import sms.app.messages.app.message.box.message.me.presenter.messagereply.MessagesReplyActivity;

public final class MarkReadCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final MessagesReplyActivity activity;

    public MarkReadCoroutine(MessagesReplyActivity messagesReplyActivity, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.activity = messagesReplyActivity;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new MarkReadCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((MarkReadCoroutine) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // getThreadId is called inside this body, so the thread marked is the one the activity
        // holds when the body runs, not when it was launched.
        ConversationActions conversationActions = this.activity.conversationActions;
        if (conversationActions != null) {
            // The thread id is boxed as a Long before being passed. MarkReadFinished (what
            // SwitchFunction kind 23 does), bound to the activity, goes along as the second argument.
            conversationActions.markThreadsRead(kotlin.collections.CollectionsKt.listOf(new Long(MessagesReplyActivity.getThreadId(this.activity))), new MarkReadFinished(this.activity));
            return Unit.INSTANCE;
        }
        u0_2.c0("markRead");
        throw null;
    }
}
