/*
 * A coroutine body that calls updateReadState for the activity's thread with false. It then
 * launches HideUnblockAlertCoroutine on the main scope, which refreshes conversations and hides
 * the unblock alert.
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

import coroutines.CoroutineBuilders;

import app.core.AppUtils;

import sms.app.messages.app.message.box.message.me.presenter.msgcompose.activity.ComposeActivity;

public final class LoadConversationIdCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ComposeActivity $activity;

    public LoadConversationIdCoroutine(ComposeActivity composeActivity, Continuation continuation) {
        super(2, continuation);
        this.$activity = composeActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadConversationIdCoroutine(this.$activity, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadConversationIdCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        ComposeActivity composeActivity = this.$activity;
        // The thread id is boxed into a one-element list, the form updateReadState takes.
        composeActivity.getConversationRepository().updateReadState(CollectionsKt.listOf(new Long(ComposeActivity.getThreadId(composeActivity))), false);
        // The launch happens only after the update returns, so the refresh and event in
        // HideUnblockAlertCoroutine follow the state change.
        CoroutineBuilders.launch(AppUtils.getMainScope(), null, new HideUnblockAlertCoroutine(composeActivity, null), 3);
        return Unit.INSTANCE;
    }
}
