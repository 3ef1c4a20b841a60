/*
 * A Runnable whose action code picks one of three deferred home-screen tasks. Code 0 calls
 * HomeActivity.resetExitFlag, code 1 calls HomeActivity.resetDoubleBackPressed, and any other code
 * hides the scroll-up button.
 */
package app.home;

import android.view.View;

import checks.IntrinsicsKt;

import sms.app.messages.app.message.box.message.me.presenter.home.activity.HomeActivity;

public final class HomeDelayedRunnable implements Runnable {

    public final int action;
    public final HomeActivity activity;

    public HomeDelayedRunnable(HomeActivity homeActivity, int i) {
        this.action = i;
        this.activity = homeActivity;
    }

    @Override
    public final void run() {
        int i = this.action;

        HomeActivity homeActivity = this.activity;
        switch (i) {
            case 0:
                HomeActivity.resetExitFlag(homeActivity);
                break;
            case 1:
                HomeActivity.resetDoubleBackPressed(homeActivity);
                break;
            // Serves every code other than 0 and 1. For example, codes 2 and 5 both hide the
            // scroll-up button when the runnable runs.
            default:
                IntrinsicsKt.checkNotNullParameter(homeActivity, "this$0");
                View ivScrollUp = homeActivity.getBinding().main.ivScrollUp;
                IntrinsicsKt.checkNotNullExpressionValue(ivScrollUp, "binding.main.ivScrollUp");

                // Visibility is set only when the button is not already gone.
                if (ivScrollUp.getVisibility() != View.GONE) {
                    ivScrollUp.setVisibility(View.GONE);
                    break;
                } else {
                    break;
                }
        }
    }
}
