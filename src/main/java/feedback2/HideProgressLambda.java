/*
 * Coroutine body that hides the feedback screen's progress bar. invoke builds a fresh instance
 * bound to the given continuation through create and runs it at once with Unit; the body never
 * suspends, so it finishes and returns Unit in one step.
 */
package feedback2;

import android.view.View;
import com.selrabex.common.utilities.feedback.presentation.feedback.view.activity.FeedBackActivity;

import databinding.FeedbackBinding;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import intrinsics.IntrinsicsKt;

public final class HideProgressLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FeedBackActivity activity;

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resumption result is rethrown here before any view is touched.
        ResultKt.throwOnFailure(result);
        FeedbackBinding binding = FeedBackActivity.getBinding(this.activity);
        // The binding must be set up before this runs; otherwise the call reports an uninitialized
        // "binding" property instead of touching views.
        if (binding == null) {
            IntrinsicsKt.throwUninitializedPropertyAccessException("binding");
            throw null;
        } else {
            binding.progressBar.setVisibility(View.GONE);
            Unit unit = Unit.INSTANCE;
            return unit;
        }
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((HideProgressLambda) this.create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The value argument is ignored; only the activity is carried over to the new instance.
        return (Continuation) (new HideProgressLambda(this.activity, completion));
    }

    public HideProgressLambda(FeedBackActivity activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }
}
