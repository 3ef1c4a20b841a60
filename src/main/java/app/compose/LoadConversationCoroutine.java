/*
 * A coroutine body that reads the activity's conversation from the repository by thread id. It
 * then launches UpdateBlockAlertCoroutine on the main scope with the result, and that coroutine
 * shows or hides the unblock alert. The lookup runs wherever this body was launched; only the view
 * update is moved to the main scope.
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

import sms.app.messages.app.message.box.message.base_module.model.Conversation;
import sms.app.messages.app.message.box.message.me.presenter.msgcompose.activity.ComposeActivity;

public final class LoadConversationCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ComposeActivity $activity;

    public LoadConversationCoroutine(ComposeActivity composeActivity, Continuation continuation) {
        super(2, continuation);
        this.$activity = composeActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadConversationCoroutine(this.$activity, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadConversationCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        ComposeActivity composeActivity = this.$activity;
        Conversation conversation = composeActivity.getConversationRepository().getConversation(ComposeActivity.getThreadId(composeActivity));
        // The conversation may be null, which UpdateBlockAlertCoroutine handles the same as an
        // unblocked one.
        CoroutineBuilders.launch(AppUtils.getMainScope(), null, new UpdateBlockAlertCoroutine(conversation, composeActivity, null), 3);
        return Unit.INSTANCE;
    }
}
