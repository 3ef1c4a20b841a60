/*
 * Runs on the main scope with a conversation looked up earlier, and shows or hides the unblock
 * alert card. For a blocked conversation it fills the alert text with the conversation title and
 * makes the card visible. Otherwise, including when the conversation is null, it hides the card.
 * create() carries both captured values into the copy.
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

import bindings.ComposeBinding;

import sms.app.messages.app.message.box.message.base_module.model.Conversation;
import sms.app.messages.app.message.box.message.me.R;
import sms.app.messages.app.message.box.message.me.presenter.msgcompose.activity.ComposeActivity;

public final class UpdateBlockAlertCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * May be null when no conversation was found for the thread.
     */
    public final Conversation $conversation;
    public final ComposeActivity $activity;

    public UpdateBlockAlertCoroutine(Conversation conversation, ComposeActivity composeActivity, Continuation continuation) {
        super(2, continuation);
        this.$conversation = conversation;
        this.$activity = composeActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new UpdateBlockAlertCoroutine(this.$conversation, this.$activity, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((UpdateBlockAlertCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Conversation conversation = this.$conversation;
        ComposeActivity composeActivity = this.$activity;
        // A null conversation and an unblocked one take the same path, to the hiding branch below.
        if (conversation != null && conversation.getBlocked()) {
            ComposeBinding binding = ComposeActivity.getBinding(composeActivity);
            if (binding != null) {
                // The title is read from the activity at display time and fills the format
                // argument of the string resource.
                binding.unblockAlertText.setText(composeActivity.getString(R.string.to_move_this_conversation_out_of_blocking, ComposeActivity.getConvTitle(composeActivity)));
                // The binding is read again; each read that finds null throws the
                // uninitialised-property error for "binding".
                ComposeBinding binding2 = ComposeActivity.getBinding(composeActivity);
                if (binding2 != null) {
                    View unblockAlert = binding2.cvUnblockAlert;
                    IntrinsicsKt.checkNotNullExpressionValue(unblockAlert, "binding.cvUnblockAlert");
                    // It is set only when the view is not already
                    // visible.
                    if (unblockAlert.getVisibility() != View.VISIBLE) {
                        unblockAlert.setVisibility(View.VISIBLE);
                    }
                    return Unit.INSTANCE;
                }
                IntrinsicsKt.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            IntrinsicsKt.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Reached for null or unblocked conversations, so a card left visible from an earlier
        // blocked state is hidden here.
        ComposeBinding binding3 = ComposeActivity.getBinding(composeActivity);
        if (binding3 != null) {
            View unblockAlert2 = binding3.cvUnblockAlert;
            IntrinsicsKt.checkNotNullExpressionValue(unblockAlert2, "binding.cvUnblockAlert");
            // It is set only when the view is not already gone.
            if (unblockAlert2.getVisibility() != View.GONE) {
                unblockAlert2.setVisibility(View.GONE);
            }
            return Unit.INSTANCE;
        }
        IntrinsicsKt.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
