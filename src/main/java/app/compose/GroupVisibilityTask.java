/*
 * Coroutine body that RecipientsRefreshTask launches after it rebuilds the selected recipient,
 * address and name lists. It refreshes the recipient chips and the send-as-group control from that
 * state. The chips adapter gets the recipients first and then the contact names, and the control
 * is shown only when the activity reports a group. Adapter updates are skipped when there is no
 * adapter, while a null binding throws UninitializedPropertyAccessException.
 */
package app.compose;

import android.view.View;

import adapter.ChipsAdapter;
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

public final class GroupVisibilityTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ComposeActivity activity;

    public GroupVisibilityTask(ComposeActivity activity, Continuation continuation) {
        super(2, continuation);
        // Only the activity is captured. The lists are read when the body runs, so it sees
        // whatever RecipientsRefreshTask stored before launching it.
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new GroupVisibilityTask(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((GroupVisibilityTask) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        ComposeActivity activity = this.activity;

        // Each adapter lookup is done on its own, so a missing adapter skips just that step.
        ChipsAdapter adapter = ComposeActivity.getChipsAdapter(activity);
        if (adapter != null) {
            adapter.setRecipients(ComposeActivity.getSelectedRecipient(activity));
        }

        ChipsAdapter adapter2 = ComposeActivity.getChipsAdapter(activity);
        if (adapter2 != null) {
            adapter2.setContactNames(ComposeActivity.getSelectedContactName(activity));
        }

        // Read after the chips update and used only for the visibility choice below.
        boolean isGroup = ComposeActivity.isGroup(activity);
        ComposeBinding composeBinding = ComposeActivity.getBinding(activity);

        if (isGroup) {
            if (composeBinding != null) {
                View view = composeBinding.sendAsGroup;
                Intrinsics.checkNotNullExpressionValue(view, "binding.sendAsGroup");
                // The check only skips the call when the
                // view is already in that state, and GONE also takes the control out of the
                // layout.
                if (view.getVisibility() != View.VISIBLE) {
                    view.setVisibility(View.VISIBLE);
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else if (composeBinding != null) {
            View view2 = composeBinding.sendAsGroup;
            Intrinsics.checkNotNullExpressionValue(view2, "binding.sendAsGroup");
            // Example: when isGroup is false, a visible control becomes GONE. A repeat run finds
            // it already GONE and makes no call.
            if (view2.getVisibility() != View.GONE) {
                view2.setVisibility(View.GONE);
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        return Unit.INSTANCE;
    }
}
