package app.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import helpers.ListUtils;

import coroutines.ContextProvider;

import continuations.Continuation2;

import coroutinestate.CoroutineSingletons;

import suspending.SuspendLambda;

import launchers.CoroutineBuilders;

import app.core.AppUtils;

import sms.app.messages.app.message.box.message.me.presenter.msgcompose.activity.ComposeActivity;

/**
 * Updates the thread's read state off the main scope, then hands view work to the main scope.
 */
public final class LoadConversationIdCoroutine extends SuspendLambda implements Function2 {
    public final ComposeActivity $activity;

    public LoadConversationIdCoroutine(ComposeActivity composeActivity, Continuation2 continuation) {
        super(2, continuation);
        this.$activity = composeActivity;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        return new LoadConversationIdCoroutine(this.$activity, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadConversationIdCoroutine) create((ContextProvider) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ListUtils.throwOnFailure(obj);
        ComposeActivity composeActivity = this.$activity;
        // Only this activity's thread id is passed, wrapped as a one-element list, with false as
        // the state.
        composeActivity.getConversationRepository().updateReadState(ListUtils.singletonList(new Long(ComposeActivity.getThreadId(composeActivity))), false);
        // Launched on the main scope because HideUnblockAlertCoroutine touches views. It follows
        // the repository update, so the refresh it triggers sees the new state.
        CoroutineBuilders.launch(AppUtils.getMainScope(), null, new HideUnblockAlertCoroutine(composeActivity, null), 3);
        return Unit.INSTANCE;
    }
}
