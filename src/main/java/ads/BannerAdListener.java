/*
 * Relays the ad SDK's banner events for one BannerAdView to analytics and to a load callback. Each
 * event calls AdConfig.logEvent with the view's tag, the matching event name taken from the view,
 * and its actName. Only a load failure fills the last argument, with the error code as text. The
 * callback learns the outcome of a load attempt: Boolean.TRUE from onAdLoaded, Boolean.FALSE from
 * onAdFailedToLoad.
 */
package ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import di.AppSingletonComponent;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function5;

import intrinsics.IntrinsicsKt;

import config.AdConfig;

public final class BannerAdListener extends AdListener {
    /**
     * The view whose tag, actName and event-name fields every log call reads, so the names chosen
     * in its constructor decide what is logged.
     */
    public final BannerAdView owner;
    /**
     * Receives TRUE or FALSE as the load result; the click, open, close and impression events do
     * not call it.
     */
    public final Function1 callback;

    public BannerAdListener(BannerAdView bannerAdView, Function1 function1) {
        super();
        this.owner = bannerAdView;
        this.callback = function1;
    }

    @Override // com.google.android.gms.ads.AdListener
    public final void onAdClicked() {
        super.onAdClicked();
        Function5 function5 = AdConfig.logEvent;
        BannerAdView bannerAdView = this.owner;
        function5.invoke(bannerAdView.tag, bannerAdView.clickEvent, bannerAdView.actName, null, null);
    }

    @Override // com.google.android.gms.ads.AdListener
    public final void onAdClosed() {
        super.onAdClosed();
        Function5 function5 = AdConfig.logEvent;
        BannerAdView bannerAdView = this.owner;
        function5.invoke(bannerAdView.tag, bannerAdView.closeEvent, bannerAdView.actName, null, null);
    }

    @Override // com.google.android.gms.ads.AdListener
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        IntrinsicsKt.checkNotNullParameter(loadAdError, "p0");
        Function5 function5 = AdConfig.logEvent;
        BannerAdView bannerAdView = this.owner;
        // The numeric SDK error code is logged as a string, so error code 3 is sent as "3".
        function5.invoke(bannerAdView.tag, bannerAdView.failEvent, bannerAdView.actName, null, String.valueOf(loadAdError.getCode()));
        this.callback.invoke(Boolean.FALSE);
    }

    @Override // com.google.android.gms.ads.AdListener
    public final void onAdImpression() {
        super.onAdImpression();
        Function5 function5 = AdConfig.logEvent;
        BannerAdView bannerAdView = this.owner;
        function5.invoke(bannerAdView.tag, bannerAdView.impressionEvent, bannerAdView.actName, null, null);
    }

    @Override // com.google.android.gms.ads.AdListener
    public final void onAdLoaded() {
        BannerAdView bannerAdView = this.owner;
        IntrinsicsKt.trackLoadedAd(bannerAdView.tag, bannerAdView.adView, AppSingletonComponent.INSTANCE);
        // Leaves a TRUE tag on the container itself after a fill; it is set before the callback
        // runs, so the callback already sees it.
        this.owner.adContainer.setTag(Boolean.TRUE);
        Function5 function5 = AdConfig.logEvent;
        BannerAdView bannerAdView2 = this.owner;
        function5.invoke(bannerAdView2.tag, bannerAdView2.loadEvent, bannerAdView2.actName, null, null);
        this.callback.invoke(Boolean.TRUE);
    }

    @Override // com.google.android.gms.ads.AdListener
    public final void onAdOpened() {
        super.onAdOpened();
        Function5 function5 = AdConfig.logEvent;
        BannerAdView bannerAdView = this.owner;
        function5.invoke(bannerAdView.tag, bannerAdView.openEvent, bannerAdView.actName, null, null);
    }
}
