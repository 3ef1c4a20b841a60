/*
 * Shows subscription plans as selectable rows in a RecyclerView. The constructor keeps one product
 * per base plan id. onCreateViewHolder inflates a row and binds its views. onBindViewHolder fills
 * in the period, trial text, prices and offer tag, highlights a row whose plan is flagged
 * selected, and records that row as last clicked. Each row's click goes to a kind-0
 * PlanClickListener, which uses the static accessors to read and write the last clicked position
 * and the selected flags, then redraws the list.
 */
package app.paywall;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.selrabex.common.utilities.subscription.customview.CustomTextView;
import com.selrabex.common.utilities.subscription.purchase.ProductInfo;
import com.selrabex.common.utilities.subscription.purchase.PurchasePlan;

import e0.DrawableResolver;

import h5.ViewExtensions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Currency;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;

import paywall.ui.PurchaseCallbacks;

import pf.PlanItemBinding;

import sms.app.messages.app.message.box.message.me.R;

import paywall.PaywallConfigKt;

import xj.ViewUtils;

public final class PurchasePlanAdapter extends RecyclerView.Adapter {
    private ArrayList<ProductInfo> listData;
    /**
     * Starts at 0. Until a selected row is bound or clicked, the click listener clears the flag of
     * row 0 as the previous selection.
     */
    private int lastTimeClickedPosition;
    private final Context context;
    /**
     * Holds the PurchaseCallbacks passed in; PlanClickListener casts it back to reach the
     * activity.
     */
    private final ProductListener onClick;

    public PurchasePlanAdapter(Context context, ArrayList data, PurchaseCallbacks onClick) {
        this.context = context;
        this.onClick = onClick;
        // Keeps only the first product of each base plan
        HashSet set = new HashSet();
        ArrayList list = new ArrayList();
        Iterator iterator = data.iterator();
        while (iterator.hasNext()) {
            Object o = iterator.next();
            // HashSet.add returns false for an id already seen. For base plan ids "a", "b", "a",
            // only the first two products are kept. All null ids count as one value.
            if (set.add(((ProductInfo)o).getBasePlanId())) {
                list.add(o);
            }
        }
        // The filtered copy is stored, so the caller's list is not changed.
        this.listData = list;
    }

    public static final int getLastClickedPosition(PurchasePlanAdapter adapter) {
        return adapter.lastTimeClickedPosition;
    }

    public static final ProductListener getOnClick(PurchasePlanAdapter adapter) {
        return adapter.onClick;
    }

    public static final void setLastClickedPosition(PurchasePlanAdapter adapter, int lastTimeClickedPosition) {
        adapter.lastTimeClickedPosition = lastTimeClickedPosition;
    }

    public final ArrayList getListData() {
        return this.listData;
    }

    /**
     * Replaces the list reference as is, without the constructor's base-plan filtering and without
     * a redraw; the caller must notify the adapter.
     */
    public final void setListData(ArrayList<ProductInfo> arrayList) {
        this.listData = arrayList;
    }

    @Override
    public final int getItemCount() {
        return this.listData.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PlanItemBinding binding = ((PurchaseViewHolder)holder).getBinding();
        ProductInfo pl = this.listData.get(position);
        PurchasePlan selectedPlan = pl.getPurchasePlan();
        if(selectedPlan != null && selectedPlan.is_selected() == 1) {
            // If several plans are flagged, the last one bound ends up as the last clicked
            // position.
            this.lastTimeClickedPosition = position;
            binding.layHolder.setBackground(DrawableResolver.getDrawable(this.context, R.drawable.sub_item_selected));
            binding.layHolder.setBackgroundTintList(ColorStateList.valueOf(PaywallConfigKt.getButtonColor()));
        }
        else {
            binding.layHolder.setBackground(DrawableResolver.getDrawable(this.context, R.drawable.sub_item_deselect));
            binding.layHolder.setBackgroundTintList(null);
        }

        // A single plan gets a weight sum of 4 and more plans get 2, so a lone row's children fill
        // a smaller share of it.
        binding.layHolder.setWeightSum((this.listData.size() == 1 ? 4.0f : 2.0f));
        PurchasePlan tagPlan = pl.getPurchasePlan();
        if(PaywallConfigKt.isValidText((tagPlan == null ? null : tagPlan.getOffer_tag()))) {
            // View.INVISIBLE keeps the tag's space in the layout.
            binding.offerTag.setVisibility(View.VISIBLE);
        }
        else {
            binding.offerTag.setVisibility(View.INVISIBLE);
        }

        binding.tvPeriod.setText(pl.getBillingPeriod());
        PurchasePlan labelPlan = pl.getPurchasePlan();
        String offerLabel = labelPlan == null ? null : labelPlan.getOffer_label();
        String freeTrialPeriod = pl.getFreeTrialPeriod();
        // A trial period other than "Not Found" is shown with the trial string after two spaces.
        // Otherwise the offer label is shown, and a null label prints as "null".
        String trialText = !Objects.equals(freeTrialPeriod, "Not Found")
                ? freeTrialPeriod + "  " + this.context.getString(R.string.sub_trial) : String.valueOf(offerLabel);
        binding.tvTrial.setText(trialText);
        // The symbol follows the default locale. A code that is not a valid ISO 4217 code throws
        // IllegalArgumentException.
        String symbol = Currency.getInstance(pl.getPriceCurrencyCode()).getSymbol();
        Object dayPrice;
        double pricePerDay = pl.getPricePerDay();
        // Whole prices are shown as they are, others with two decimals
        if(pricePerDay == (int) pricePerDay) {
            // A whole value still prints through Float.toString, so a price of 3 per day shows as
            // the symbol followed by 3.0.
            dayPrice = Float.valueOf(pl.getPricePerDay());
        }
        else {
            // Formats with the default locale, so 0.333 becomes 0.33, and some locales use a comma
            // as the separator.
            dayPrice = String.format("%.2f", Arrays.copyOf(new Object[]{Float.valueOf(pl.getPricePerDay())}, 1));
        }

        binding.tvPerDay.setText(symbol + String.valueOf(dayPrice));
        binding.tvPrice.setText(PaywallConfigKt.sanitizeText(pl.getFormattedPrice()));
        PurchasePlan textPlan = pl.getPurchasePlan();
        String offerText = null;
        if(textPlan != null) {
            offerText = textPlan.getOffer_tag();
        }

        binding.tvOfferText.setText(offerText);
        binding.lblPerDay.setText("/" + this.context.getString(R.string.sub_day));
        CustomTextView tvPrice = binding.tvPrice;
        PaywallConfigKt.applyNormalFontColor(tvPrice);
        CustomTextView tvPeriod = binding.tvPeriod;
        PaywallConfigKt.applyNormalFontColor(tvPeriod);
        CustomTextView tvPerDay = binding.tvPerDay;
        PaywallConfigKt.applyNormalFontColor(tvPerDay);
        CustomTextView lblPerDay = binding.lblPerDay;
        PaywallConfigKt.applyNormalFontColor(lblPerDay);
        LinearLayout linearLayout = binding.layHolder;
        // A new listener is made on each bind, so it carries this bind's position and product.
        ViewExtensions.setOnClickAction(linearLayout, new PlanClickListener(this, pl, position, 0));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sub_item_purchase, parent, false);
        // missingId always holds the id being looked up, so the exception below names the first
        // view in this fixed order that the layout lacks.
        int missingId = R.id.layData;
        LinearLayout layData = (LinearLayout)ViewUtils.findChildView(view, R.id.layData);
        if(layData != null) {
            missingId = R.id.lay_holder;
            LinearLayout layHolder = (LinearLayout)ViewUtils.findChildView(view, R.id.lay_holder);
            if(layHolder != null) {
                missingId = R.id.lblPerDay;
                CustomTextView lblPerDay = (CustomTextView)ViewUtils.findChildView(view, R.id.lblPerDay);
                if(lblPerDay != null) {
                    missingId = R.id.offer_tag;
                    RelativeLayout offerTag = (RelativeLayout)ViewUtils.findChildView(view, R.id.offer_tag);
                    if(offerTag != null) {
                        missingId = R.id.tv_offer_text;
                        CustomTextView tvOfferText = (CustomTextView)ViewUtils.findChildView(view, R.id.tv_offer_text);
                        if(tvOfferText != null) {
                            missingId = R.id.tvPerDay;
                            CustomTextView tvPerDay = (CustomTextView)ViewUtils.findChildView(view, R.id.tvPerDay);
                            if(tvPerDay != null) {
                                missingId = R.id.tvPeriod;
                                CustomTextView tvPeriod = (CustomTextView)ViewUtils.findChildView(view, R.id.tvPeriod);
                                if(tvPeriod != null) {
                                    missingId = R.id.tvPrice;
                                    CustomTextView tvPrice = (CustomTextView)ViewUtils.findChildView(view, R.id.tvPrice);
                                    if(tvPrice != null) {
                                        missingId = R.id.tvTrial;
                                        CustomTextView tvTrial = (CustomTextView)ViewUtils.findChildView(view, R.id.tvTrial);
                                        if(tvTrial != null) {
                                            // The root is cast to RelativeLayout. layData is only
                                            // checked for presence and is not part of the binding.
                                            return new PurchaseViewHolder(new PlanItemBinding(((RelativeLayout)view), layHolder, lblPerDay, offerTag, tvOfferText, tvPerDay, tvPeriod, tvPrice, tvTrial));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when one of the lookups above returns null.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }
}
