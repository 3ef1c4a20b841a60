package feedback2;

import com.selrabex.common.utilities.feedback.presentation.feedback.view.activity.FeedBackActivity;

import databinding.FeedbackBinding;

import coroutines.ContextProvider;

import continuation.Continuation2;

import coroutinestate.CoroutineSingletons;

import coroutinebase.SuspendLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import runtimeutils.ListUtils;

import intrinsics.IntrinsicsKt;

/**
 * Coroutine body that hides the feedback progress bar. It has no suspension point, so one call
 * always runs it to completion.
 */
public final class HideProgressLambda extends SuspendLambda implements Function2 {
    public final FeedBackActivity activity;

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ListUtils.throwOnFailure(result);
        FeedbackBinding binding = FeedBackActivity.getBinding(this.activity);
        // The binding is read through the activity on every run, so this must not run before the
        // activity has set it, or it throws naming "binding".
        if (binding == null) {
            IntrinsicsKt.throwUninitializedPropertyAccessException("binding");
            throw null;
        } else {
            binding.progressBar.setVisibility(8);
            Unit unit = Unit.INSTANCE;
            return unit;
        }
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each call builds a fresh copy bound to the same activity and runs it at once with Unit.
        return ((HideProgressLambda) this.create((ContextProvider) scope, (Continuation2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation2 create(Object value, Continuation2 completion) {
        return (Continuation2) (new HideProgressLambda(this.activity, completion));
    }

    public HideProgressLambda(FeedBackActivity activity, Continuation2 completion) {
        super(2, completion);
        this.activity = activity;
    }
}
