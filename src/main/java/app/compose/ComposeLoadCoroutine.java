/*
 * Coroutine body that looks up a conversation by thread id through the activity's conversation
 * repository and stores the result on the activity. It has no suspension point, so the lookup runs
 * in one step on whatever dispatcher launched it. create copies activity and threadId into a new
 * instance, and invoke runs that copy with Unit as the starting result.
 */
package app.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.ResultKt;

import sms.app.messages.app.message.box.message.me.presenter.msgcompose.activity.ComposeActivity;

public final class ComposeLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ComposeActivity activity;
    public final long threadId;

    public ComposeLoadCoroutine(ComposeActivity composeActivity, long threadId, Continuation continuation) {
        super(2, continuation);
        this.activity = composeActivity;
        this.threadId = threadId;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ComposeLoadCoroutine(this.activity, this.threadId, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ComposeLoadCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure. Otherwise the incoming result
        // value is not used.
        ResultKt.throwOnFailure(obj);
        ComposeActivity composeActivity = this.activity;
        // Whatever getConversation returns is passed unchanged to setConversationData.
        ComposeActivity.setConversationData(composeActivity, composeActivity.getConversationRepository().getConversation(this.threadId));
        return Unit.INSTANCE;
    }
}
