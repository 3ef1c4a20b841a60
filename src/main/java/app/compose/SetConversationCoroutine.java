/*
 * A coroutine body that loads the activity's conversation for its thread id from the repository
 * and stores it on the activity. HideUnblockAlertCoroutine reads that stored value to build its
 * UnblockEvent. Whatever the repository returns, null included, is stored as is.
 */
package app.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import sms.app.messages.app.message.box.message.me.presenter.msgcompose.activity.ComposeActivity;

public final class SetConversationCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ComposeActivity $activity;

    public SetConversationCoroutine(ComposeActivity composeActivity, Continuation continuation) {
        super(2, continuation);
        this.$activity = composeActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SetConversationCoroutine(this.$activity, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((SetConversationCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        ComposeActivity composeActivity = this.$activity;
        // Unlike LoadConversationCoroutine, no view work follows, so nothing is launched on the
        // main scope.
        ComposeActivity.setConversationData(composeActivity, composeActivity.getConversationRepository().getConversation(ComposeActivity.getThreadId(composeActivity)));
        return Unit.INSTANCE;
    }
}
