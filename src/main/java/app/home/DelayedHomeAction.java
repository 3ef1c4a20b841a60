/*
 * Runs one of two deferred HomeActivity actions, chosen by which constructor built it. The
 * (HomeActivity, int) form sets mode 0 and passes the value to HomeActivity.handleSourceEvent. The
 * (int, HomeActivity) form sets mode 1 and turns the value into a paywall source name.
 */
package app.home;

import checks.IntrinsicsKt;

import app.device.IntentHelpersKt;

import sms.app.messages.app.message.box.message.me.presenter.home.activity.HomeActivity;

public final class DelayedHomeAction implements Runnable {
    public final int value;
    public final HomeActivity activity;
    public final int mode;

    public DelayedHomeAction(int value, HomeActivity activity) {
        this.mode = 1;
        this.value = value;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        int i = this.value;
        HomeActivity homeActivity = this.activity;
        // Mode is fixed by the constructor and never changes, so each instance always takes the
        // same branch.
        switch (mode) {
            case 0:
                HomeActivity.handleSourceEvent(i, homeActivity);
                return;
            default:
                int i2 = HomeActivity.ZERO_VALUE;

                IntrinsicsKt.checkNotNullParameter(homeActivity, "this$0");
                String e;
                // Maps 1 to "deeplink", 2 to "widget" and 3 to "notification". For example, value
                // 2 opens the paywall with source "widget", while 0 or 4 return without showing
                // it.
                if (i != 1) {
                    if (i != 2) {
                        if (i != 3) {
                            return;
                        }
                        e = "notification";
                    } else {
                        e = "widget";
                    }
                } else {
                    e = "deeplink";
                }
                IntentHelpersKt.showPaywall(homeActivity, e, false);
                return;
        }
    }

    public DelayedHomeAction(HomeActivity activity, int value) {
        this.mode = 0;
        this.activity = activity;
        this.value = value;
    }
}
