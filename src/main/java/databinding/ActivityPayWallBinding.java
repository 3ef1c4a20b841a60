// Binding of layout activity_pay_wall (the paywall screen's slider); stands in for the class the
// view-binding plugin generates. PayWallActivity builds it from the views it looks up.
package databinding;

import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.selrabex.common.utilities.subscription.customview.PageIndicatorView;

public final class ActivityPayWallBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ViewPager2 viewpager;
    public final PageIndicatorView indicator;

    public ActivityPayWallBinding(LinearLayout rootView, ViewPager2 viewpager, PageIndicatorView indicator) {
        this.rootView = rootView;
        this.viewpager = viewpager;
        this.indicator = indicator;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
