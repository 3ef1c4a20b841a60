// Binding of layout sub_item_purchase (one subscription plan row); stands in for the class the
// view-binding plugin generates. PurchasePlanAdapter builds it from the views it looks up.
package pf;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.viewbinding.ViewBinding;
import com.selrabex.common.utilities.subscription.customview.CustomTextView;

/**
 * Each field holds a view passed to the constructor and is never reassigned; the binding keeps no
 * other state and inflates nothing itself.
 */
public final class PlanItemBinding implements ViewBinding {
    /**
     * Kept private and reached only through getRoot(), as ViewBinding requires, while the row's
     * child views are public fields read directly.
     */
    private final RelativeLayout rootView;
    public final LinearLayout layHolder;
    public final CustomTextView lblPerDay;
    public final RelativeLayout offerTag;
    public final CustomTextView tvOfferText;
    public final CustomTextView tvPerDay;
    public final CustomTextView tvPeriod;
    public final CustomTextView tvPrice;
    public final CustomTextView tvTrial;

    /**
     * Arguments are stored as given, in this order, with no null check; several share the
     * CustomTextView type, so swapping two of them binds the wrong views.
     */
    public PlanItemBinding(RelativeLayout rootView, LinearLayout layHolder, CustomTextView lblPerDay, RelativeLayout offerTag,
            CustomTextView tvOfferText, CustomTextView tvPerDay, CustomTextView tvPeriod, CustomTextView tvPrice, CustomTextView tvTrial) {
        this.rootView = rootView;
        this.layHolder = layHolder;
        this.lblPerDay = lblPerDay;
        this.offerTag = offerTag;
        this.tvOfferText = tvOfferText;
        this.tvPerDay = tvPerDay;
        this.tvPeriod = tvPeriod;
        this.tvPrice = tvPrice;
        this.tvTrial = tvTrial;
    }

    /**
     * Returns the root layout this binding was built with.
     */
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
