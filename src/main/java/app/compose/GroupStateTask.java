/*
 * Coroutine body that pushes the activity's selected recipients and contact names into the chips
 * adapter. It then shows the send-as-group control when the activity reports a group and hides it
 * otherwise. The adapter steps are skipped when no adapter exists, but a null binding throws
 * UninitializedPropertyAccessException.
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

public final class GroupStateTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ComposeActivity activity;

    /**
     * Only the activity is captured. Every list and flag is read when the body runs, not when the
     * task is built.
     */
    public GroupStateTask(ComposeActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new GroupStateTask(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((GroupStateTask) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);

        ComposeActivity activity = this.activity;

        // Recipients are set before contact names, and both come from the activity's lists.
        ChipsAdapter adapter = ComposeActivity.getChipsAdapter(activity);
        if (adapter != null) {
            adapter.setRecipients(ComposeActivity.getSelectedRecipient(activity));
        }

        ChipsAdapter adapter2 = ComposeActivity.getChipsAdapter(activity);
        if (adapter2 != null) {
            adapter2.setContactNames(ComposeActivity.getSelectedContactName(activity));
        }

        // Read once, after the adapter update, and used only to choose the visibility below.
        boolean isGroup = ComposeActivity.isGroup(activity);
        ComposeBinding composeBinding = ComposeActivity.getBinding(activity);

        // The binding is read once and shared by both branches, and either branch throws if it is
        // null.
        if (isGroup) {
            if (composeBinding != null) {
                View view = composeBinding.sendAsGroup;
                Intrinsics.checkNotNullExpressionValue(view, "binding.sendAsGroup");
                // The visibility is written only when it
                // differs from the current state.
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
            // GONE, not INVISIBLE, so the hidden control gives up its space in the layout.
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
