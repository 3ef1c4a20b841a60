/*
 * A coroutine body that refreshes conversations, posts an UnblockEvent for the activity's
 * conversation when one is loaded, and hides the unblock alert card. LoadConversationIdCoroutine
 * launches it on the main scope after updating the thread's read state. It runs straight through
 * without suspending. create() copies it onto a new continuation, and invoke() builds that copy
 * and starts it with Unit.
 */
package app.compose;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import intrinsics.IntrinsicsKt;

import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import org.greenrobot.eventbus.EventBus;

import events.UnblockEvent;

import app.core.AppUtils;

import bindings.ComposeBinding;

import sms.app.messages.app.message.box.message.base_module.model.Conversation;
import sms.app.messages.app.message.box.message.me.presenter.msgcompose.activity.ComposeActivity;

public final class HideUnblockAlertCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ComposeActivity $activity;

    public HideUnblockAlertCoroutine(ComposeActivity composeActivity, Continuation continuation) {
        super(2, continuation);
        this.$activity = composeActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new HideUnblockAlertCoroutine(this.$activity, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((HideUnblockAlertCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure result.
        ResultKt.throwOnFailure(obj);
        AppUtils.refreshConversations();
        ComposeActivity composeActivity = this.$activity;
        // The event is posted only when conversation data is loaded. It wraps a one-element list
        // holding that conversation, with true as the second argument.
        if (ComposeActivity.getConversationData(composeActivity) != null) {
            EventBus eventBus = EventBus.getDefault();
            Conversation[] conversations = new Conversation[1];
            Conversation conversationData = ComposeActivity.getConversationData(composeActivity);
            IntrinsicsKt.checkNotNull(conversationData);
            conversations[0] = conversationData;
            eventBus.post(new UnblockEvent(CollectionsKt.arrayListOf(conversations), true));
        }
        ComposeBinding binding = ComposeActivity.getBinding(composeActivity);
        if (binding != null) {
            View unblockAlert = binding.cvUnblockAlert;
            IntrinsicsKt.checkNotNullExpressionValue(unblockAlert, "binding.cvUnblockAlert");
            // It is set only when the view is not already gone.
            if (unblockAlert.getVisibility() != View.GONE) {
                unblockAlert.setVisibility(View.GONE);
            }
            return Unit.INSTANCE;
        }
        // A null binding ends in the uninitialised-property error, after conversations have
        // already been refreshed and any event posted.
        IntrinsicsKt.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
