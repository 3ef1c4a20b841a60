/*
 * Runnable whose kind picks one of three paywall actions run against a PayWallActivity. Kind 0
 * hands the activity to the splash-destroy callback from PaywallConfigKt if one is set, and kind 1
 * delegates to the activity's scheduled task. Any other kind tells the slider fragment at the view
 * pager's current position that its page is shown. Activity state is read through static accessors
 * when the task runs, not when it is built.
 */
package paywall.ui;

import com.selrabex.common.utilities.subscription.activity.PayWallActivity;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

import app.paywall.SliderPagerAdapter;

import databinding.ActivityPayWallBinding;

import paywall.PaywallConfigKt;

import qg.u0_2;

import slider.SliderFragment;

public final class PayWallTask implements Runnable {
    /**
     * Dispatch selector for run: 0, 1 or any other value.
     */
    public final int kind;
    public final PayWallActivity activity;

    public PayWallTask(PayWallActivity payWallActivity, int i) {
        this.kind = i;
        this.activity = payWallActivity;
    }

    @Override
    public final void run() {
        int i = this.kind;
        PayWallActivity payWallActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = PayWallActivity.STATE;
                u0_2.m(payWallActivity, "this$0");
                Function1 splashDestroyCallback = PaywallConfigKt.getSplashDestroyCallback();
                if (splashDestroyCallback != null) {
                    splashDestroyCallback.invoke(payWallActivity);
                    return;
                }
                return;
            case 1:
                PayWallActivity.runScheduledTask(payWallActivity);
                return;
            default:
                u0_2.m(payWallActivity, "this$0");
                SliderPagerAdapter sliderAdapter = PayWallActivity.getSliderAdapter(payWallActivity);
                ArrayList fragmentList;
                // A missing adapter or fragment list counts as zero pages, which makes the bounds
                // check below fail so the task does nothing.
                int size = (sliderAdapter == null || (fragmentList = sliderAdapter.getFragmentList()) == null) ? 0 : fragmentList.size();
                ActivityPayWallBinding binding = PayWallActivity.getBinding(payWallActivity);
                if (binding == null) {
                    u0_2.c0("binding");
                    throw null;
                } else if (size > binding.viewpager.getCurrentItem()) {
                    SliderPagerAdapter sliderAdapter2 = PayWallActivity.getSliderAdapter(payWallActivity);
                    // A null adapter at this point just returns; a null binding calls u0_2.c0 and
                    // the method ends without returning normally.
                    if (sliderAdapter2 != null) {
                        ActivityPayWallBinding binding2 = PayWallActivity.getBinding(payWallActivity);
                        if (binding2 != null) {
                            SliderFragment fragmentAt = sliderAdapter2.getFragmentAt(binding2.viewpager.getCurrentItem());
                            ActivityPayWallBinding binding3 = PayWallActivity.getBinding(payWallActivity);
                            if (binding3 != null) {
                                fragmentAt.onPageShown(binding3.viewpager.getCurrentItem());
                            } else {
                                u0_2.c0("binding");
                                throw null;
                            }
                        } else {
                            u0_2.c0("binding");
                            throw null;
                        }
                    }
                    return;
                } else {
                    return;
                }
        }
    }
}
