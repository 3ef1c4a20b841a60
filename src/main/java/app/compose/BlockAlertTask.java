/*
 * Coroutine body that syncs the compose screen's unblock alert card with the blocked flag captured
 * when the task was built, then reloads the conversation for the activity's current thread id.
 * When blocked, it fills the alert text with a formatted string that embeds the conversation title
 * and shows the card. Otherwise it hides the card with GONE. Each branch reads the activity's
 * binding and throws UninitializedPropertyAccessException while it is still null.
 */
package app.compose;

import android.view.View;

import bindings.ComposeBinding;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

import sms.app.messages.app.message.box.message.me.presenter.msgcompose.activity.ComposeActivity;

public final class BlockAlertTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean blocked;
    public final ComposeActivity activity;

    public BlockAlertTask(boolean blocked, ComposeActivity activity, Continuation continuation) {
        // super(2, ...) sets the arity to two, matching invoke(scope, continuation).
        super(2, continuation);
        this.blocked = blocked;
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        // Each start gets a fresh instance that copies both captured values and binds the given
        // continuation.
        return new BlockAlertTask(this.blocked, this.activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((BlockAlertTask) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed result carries a failure. This body has no suspension point, so
        // it runs straight through in one call.
        ResultKt.throwOnFailure(result);
        boolean isBlocked = this.blocked;
        ComposeActivity activity = this.activity;
        ComposeBinding binding;
        if (isBlocked) {
            binding = ComposeActivity.getBinding(activity);
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            String title = ComposeActivity.getConvTitle(activity);
            // The conversation title fills the single format argument of the string resource.
            String message = activity.getString(sms.app.messages.app.message.box.message.me.R.string.to_move_this_conversation_out_of_blocking, title);
            binding.blockAlertText.setText(message);

            binding = ComposeActivity.getBinding(activity);
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            View view = binding.cvUnblockAlert;
            Intrinsics.checkNotNullExpressionValue(view, "binding.cvUnblockAlert");
            // The alert text is always set before the card is shown.
            if (view.getVisibility() != View.VISIBLE) {
                view.setVisibility(View.VISIBLE);
            }
        } else {
            binding = ComposeActivity.getBinding(activity);
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            View view2 = binding.cvUnblockAlert;
            Intrinsics.checkNotNullExpressionValue(view2, "binding.cvUnblockAlert");
            // View.GONE means the hidden card takes no space. Its earlier text stays in place.
            if (view2.getVisibility() != View.GONE) {
                view2.setVisibility(View.GONE);
            }
        }
        // Runs after either branch, so both the blocked and the unblocked path end with a reload
        // of the same thread id.
        activity.loadConversation(ComposeActivity.getThreadId(activity));
        return Unit.INSTANCE;
    }
}
