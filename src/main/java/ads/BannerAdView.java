/*
 * Hosts one AdView in a frame layout and runs its load, logging each step under event names chosen
 * at construction. loadAd attaches a new BannerAdListener, which reads this view's tag, actName,
 * container and event fields, and then starts the request. createAdSize maps an AdSizeType to an
 * SDK size from the view's width. Detaching from the window cuts the listener off and destroys the
 * AdView.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.y_2;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;

import kotlin.jvm.functions.Function1;

import intrinsics.IntrinsicsKt;

import config.AdConfig;

public final class BannerAdView extends AdFrameLayout {
    public final Activity activity;
    public final AdSizeType adSize;
    public final ViewGroup adContainer;
    public final AdView adView;
    public final String tag;
    public final String actName;
    public String requestEvent;
    public String failEvent;
    public String loadEvent;
    public String openEvent;
    public String closeEvent;
    public String impressionEvent;
    public String clickEvent;
    public boolean ready;

    /**
     * layoutId and callback go only to the superclass; adContainer is kept for the listener, which
     * tags it on a successful load.
     */
    public BannerAdView(final Activity activity, ViewGroup adContainer, AdSizeType adSizeType, Integer layoutId, String adUnitId, String tag, String actName, Function1 callback, boolean primaryEvents) {
        super(activity, layoutId, callback);
        IntrinsicsKt.checkNotNullParameter(activity, "activity");
        IntrinsicsKt.checkNotNullParameter(actName, "actName");
        IntrinsicsKt.checkNotNullParameter(adContainer, "adContainer");
        this.activity = activity;
        this.tag = tag;
        this.actName = actName;
        this.adSize = adSizeType;
        this.adContainer = adContainer;
        final AdView adView = new AdView(activity);
        this.adView = adView;
        // Defaults are set before the try block so that, if setting the unit id or adding the view
        // throws, the event names are still the non-null "f_" set.
        this.requestEvent = "f_request";
        this.failEvent = "f_fail_to_load";
        this.loadEvent = "f_load";
        this.openEvent = "f_open";
        this.closeEvent = "f_close";
        this.impressionEvent = "f_impression";
        this.clickEvent = "f_click";
        try {
            adView.setAdUnitId(adUnitId);
            // A size of -2 by -2 is wrap content in both directions, and gravity 17 is Android's
            // centre, so the banner sits centred at its own size.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
            layoutParams.gravity = 17;
            addView(adView, layoutParams);
            // The flag picks the "f_" or "b_" prefix for the logged event names
            if (primaryEvents) {
                this.requestEvent = "f_request";
                this.failEvent = "f_fail_to_load";
                this.loadEvent = "f_load";
                this.openEvent = "f_open";
                this.closeEvent = "f_close";
                this.impressionEvent = "f_impression";
                this.clickEvent = "f_click";
            } else {
                this.requestEvent = "b_request";
                this.failEvent = "b_fail_to_load";
                this.loadEvent = "b_load";
                this.openEvent = "b_open";
                this.closeEvent = "b_close";
                this.impressionEvent = "b_impression";
                this.clickEvent = "b_click";
            }
        } catch (Exception e) {
            // The failure is swallowed and the view is still built; the message is logged only
            // when AdConfig.logErrors is on.
            final String message = "ERROR : " + e.getMessage();
            if (AdConfig.logErrors) {
                Log.e(tag, message);
            }
        }
    }

    public static final AdSize createAdSize(BannerAdView bannerAdView, AdSizeType adSizeType) {
        AdSize adSize;
        // Dereferences bannerAdView, so a null view fails with NullPointerException before any
        // work is done.
        bannerAdView.getClass();
        int ordinal = adSizeType.ordinal();
        // Ordinal 0 gives the fixed standard banner, ordinal 1 gives an anchored adaptive banner,
        // and any other ordinal throws y_2.
        if (ordinal == 0) {
            adSize = AdSize.BANNER;
            IntrinsicsKt.checkNotNullExpressionValue(adSize, "BANNER");
        } else {
            if (ordinal != 1) {
                throw new y_2((Object) null);
            }
            Context context = bannerAdView.activity;
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            float width = bannerAdView.getWidth();
            // Falls back to the screen width while the view has no width yet
            if (width == 0.0f) {
                width = displayMetrics.widthPixels;
            }
            // Converts the width from pixels to density-independent units: a 1080-pixel screen at
            // density 2.625 gives 411.43, which is truncated to 411.
            adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, (int) (width / displayMetrics.density));
            IntrinsicsKt.checkNotNull(adSize);
        }
        return adSize;
    }

    public final void loadAd(Function1 function1) {
        AdConfig.logEvent.invoke(this.tag, this.requestEvent, this.actName, null, null);
        AdRequest adRequestBuild = new AdRequest.Builder().build();
        // Each call makes a new listener and installs it before loading, replacing any earlier
        // one, so only the latest callback hears this request's result.
        BannerAdListener bannerAdListener = new BannerAdListener(this, function1);
        BaseAdView baseAdView = this.adView;
        baseAdView.setAdListener(bannerAdListener);
        baseAdView.loadAd(adRequestBuild);
    }

    @Override // android.view.View
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BaseAdView baseAdView = this.adView;
        // The listener is swapped before destroy, so no later event reaches the BannerAdListener
        // or its callback.
        baseAdView.setAdListener(new EmptyAdListener());
        baseAdView.destroy();
    }

    @Override // android.view.View
    public final void onVisibilityAggregated(boolean z) {
        super.onVisibilityAggregated(z);
        BaseAdView baseAdView = this.adView;
        // Follows the combined visibility of the view and its ancestors: the ad resumes when shown
        // and pauses when hidden.
        if (z) {
            baseAdView.resume();
        } else {
            baseAdView.pause();
        }
    }
}
