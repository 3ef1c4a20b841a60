/*
 * Pauses paywall auto-scrolling while the slider is pressed and restarts it on release. Mode 0
 * drives the activity's auto-scroll runnable through its Handler, and any other mode pauses or
 * resumes the InfiniteScrollTimer attached to the binding's view pager. All state lives in the
 * activity and is read through its static accessors on each call.
 */
package paywall.ui;

import android.os.Handler;

import com.selrabex.common.utilities.subscription.activity.PayWallActivity;

import paywall.InfiniteScrollTimer;

import paywall.PaywallConfigKt;

import databinding.ActivityPayWallBinding;

import qg.u0_2;

import slider.PressStateListener;

public final class AutoScrollListener implements PressStateListener {
    /**
     * 0 selects the Handler path in onPressedChanged; every other value selects the timer path.
     */
    public final int mode;
    public final PayWallActivity activity;

    public AutoScrollListener(PayWallActivity payWallActivity, int i) {
        this.mode = i;
        this.activity = payWallActivity;
    }

    @Override
    public final void onPressedChanged(boolean z) {
        int i = this.mode;
        PayWallActivity payWallActivity = this.activity;
        switch (i) {
            case 0:
                // With no auto-scroll runnable there is nothing to cancel or repost, so both press
                // and release are ignored.
                Runnable autoScrollRunnable = PayWallActivity.getAutoScrollRunnable(payWallActivity);
                if (autoScrollRunnable == null) {
                    return;
                }
                if (z) {
                    // Handler work is skipped once the activity is finishing, so no callback is
                    // removed or posted during teardown.
                    if (!payWallActivity.isFinishing()) {
                        Handler handler = PayWallActivity.getHandler(payWallActivity);
                        if (handler == null) {
                            return;
                        }
                        handler.removeCallbacks(autoScrollRunnable);
                        return;
                    }
                    return;
                } else if (!payWallActivity.isFinishing()) {
                    Handler handler2 = PayWallActivity.getHandler(payWallActivity);
                    if (handler2 == null) {
                        return;
                    }
                    // Release reposts the runnable after 1500 ms, so scrolling restarts a second
                    // and a half after the finger lifts.
                    handler2.postDelayed(autoScrollRunnable, 1500L);
                    return;
                } else {
                    return;
                }
            default:
                if (z) {
                    ActivityPayWallBinding binding = PayWallActivity.getBinding(payWallActivity);
                    if (binding != null) {
                        // A pager without a timer leaves the press ignored, while a missing
                        // binding calls u0_2.c0 and the method does not return normally.
                        InfiniteScrollTimer infiniteTimer = PaywallConfigKt.getInfiniteTimer(binding.viewpager);
                        if (infiniteTimer != null) {
                            infiniteTimer.pause();
                            return;
                        }
                        return;
                    }
                    u0_2.c0("binding");
                    throw null;
                }
                ActivityPayWallBinding binding2 = PayWallActivity.getBinding(payWallActivity);
                if (binding2 != null) {
                    InfiniteScrollTimer infiniteTimer2 = PaywallConfigKt.getInfiniteTimer(binding2.viewpager);
                    if (infiniteTimer2 != null) {
                        infiniteTimer2.resume();
                        return;
                    }
                    return;
                }
                u0_2.c0("binding");
                throw null;
        }
    }
}
