/*
 * Coroutine body for a failed feedback request: it hides the progress bar and, if the error has a
 * message, shows that message through the activity. Like the other coroutine bodies here, invoke
 * makes a fresh instance through create and runs it with Unit, completing without suspending.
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

public final class ShowErrorLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FeedBackActivity activity;
    public final Throwable error;

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(result);
        FeedBackActivity feedBackActivity = this.activity;
        FeedbackBinding binding = FeedBackActivity.getBinding(feedBackActivity);
        if (binding == null) {
            IntrinsicsKt.throwUninitializedPropertyAccessException("binding");
            throw null;
        } else {
            binding.progressBar.setVisibility(View.GONE);
            final Throwable error = this.error;
            // Null and empty messages count alike: an error with message "Network error" is shown,
            // while one with null or "" only hides the progress bar.
            boolean noMessage = error.getMessage() == null || ((CharSequence) error.getMessage()).length() == 0;
            if (!noMessage) {
                String message = error.getMessage();
                // getMessage is read again here, so null is still mapped to an empty string before
                // display.
                if (message == null) {
                    message = "";
                }

                FeedBackActivity.showMessage(feedBackActivity, message);
            }

            Unit unit = Unit.INSTANCE;
            return unit;
        }
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ShowErrorLambda) this.create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Copies both the activity and the error into the new instance; the value argument is
        // unused.
        return (Continuation) (new ShowErrorLambda(this.activity, this.error, completion));
    }

    public ShowErrorLambda(FeedBackActivity activity, Throwable error, Continuation completion) {
        super(2, completion);
        this.activity = activity;
        this.error = error;
    }
}
