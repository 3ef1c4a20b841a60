/*
 * Keeps the paywall slider's page indicator and paging state in step with a ViewPager2 and makes a
 * multi-slide paywall loop endlessly. Scroll offsets are forwarded to the binding's indicator
 * using each fragment's own indicator position. When the last page is selected, the original
 * slider list is appended to the adapter's fragment list so paging can continue.
 */
package paywall.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.selrabex.common.utilities.subscription.activity.PayWallActivity;
import com.selrabex.common.utilities.subscription.slider.SliderData;

import java.util.ArrayList;

import androidx.viewpager2.widget.ViewPager2;

import app.paywall.SliderPagerAdapter;

import databinding.ActivityPayWallBinding;

import qg.u0_2;

public final class SliderPageListener extends ViewPager2.OnPageChangeCallback {

    /**
     * Array list of sliders inside the view pager
     */
    public final ArrayList sliders;
    public final PayWallActivity activity;

    public SliderPageListener(ArrayList arrayList, PayWallActivity payWallActivity) {
        this.sliders = arrayList;
        this.activity = payWallActivity;
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
        // A single slide has no indicator movement or looping, so both callbacks skip their slider
        // work when there is only one.
        if (this.sliders.size() > 1) {
            PayWallActivity payWallActivity = this.activity;
            ActivityPayWallBinding binding = PayWallActivity.getBinding(payWallActivity);
            SliderPagerAdapter sliderAdapter = PayWallActivity.getSliderAdapter(payWallActivity);
            ArrayList frags = sliderAdapter != null ? sliderAdapter.getFrags() : null;
            u0_2.h(frags);
            // The indicator follows the SliderData's own position rather than the raw pager index,
            // which keeps growing as the list is appended.
            binding.indicator.onPageScrolled(((SliderData) frags.get(i)).getIndicatorPos(), f);
        }
    }

    @Override
    public final void onPageSelected(int i) {
        PayWallActivity payWallActivity = this.activity;
        ActivityPayWallBinding binding = PayWallActivity.getBinding(payWallActivity);
        ActivityPayWallBinding binding2 = PayWallActivity.getBinding(payWallActivity);
        RecyclerView.Adapter adapter = binding2.viewpager.getAdapter();
        // Swiping is allowed only when the adapter holds more than one item; a missing adapter
        // counts as zero items.
        binding.viewpager.setUserInputEnabled((adapter != null ? adapter.getItemCount() : 0) > 1);
        ArrayList arrayList = this.sliders;
        if (arrayList.size() > 1) {
            SliderPagerAdapter sliderAdapter = PayWallActivity.getSliderAdapter(payWallActivity);
            ArrayList frags = sliderAdapter != null ? sliderAdapter.getFrags() : null;
            u0_2.h(frags);
            // For example, with 2 sliders, selecting page 1 grows the list to 4 pages, then
            // selecting page 3 grows it to 6, and so on.
            if (i == frags.size() - 1) {
                // Append the sliders again when the last page is reached
                SliderPagerAdapter sliderAdapter2 = PayWallActivity.getSliderAdapter(payWallActivity);
                if (sliderAdapter2 != null) {
                    ArrayList frags2 = sliderAdapter2.getFrags();
                    if (frags2 != null) {
                        frags2.addAll(arrayList);
                    }
                }
                RecyclerView.Adapter adapter3 = PayWallActivity.getSliderAdapter(payWallActivity);
                if (adapter3 != null) {
                    // Without this notification the pager would not see the pages just appended.
                    adapter3.notifyDataSetChanged();
                }
            }
        }
    }
}
