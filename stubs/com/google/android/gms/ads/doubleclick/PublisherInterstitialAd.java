// Stand-in for Google Mobile Ads' PublisherInterstitialAd: ads are not rebuilt here. No ad can load,
// so loadAd() reports no fill to the listener and isLoaded() stays false.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;

public class PublisherInterstitialAd {

    private String adUnitId;
    private AdListener adListener;

    public PublisherInterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoaded() {
        return false;
    }

    /**
     * Empty; the library's show() displays a loaded interstitial.
     */
    public void show() {
    }

    /**
     * Calls the listener before returning, whereas the library loads asynchronously and reports
     * later.
     */
    public void loadAd(PublisherAdRequest adRequest) {
        Log.i("Ads", "Interstitial " + adUnitId + " requested: no fill");
        if (adListener != null) {
            // 3 is the ads library's error code for no fill.
            adListener.onAdFailedToLoad(3);
        }
    }
}
