// Stand-in for Google Mobile Ads' InterstitialAd (never loaded here).
package com.google.android.gms.ads.interstitial;

public abstract class InterstitialAd {
    public abstract String getAdUnitId();
}
