// Stand-in for the Google Mobile Ads SDK, which no registry here serves. It reaches no network:
// loadAd loads at once, and show opens and closes the ad straight away.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Loads without checking the ad unit ID, while the SDK throws if the ID was never set.
     */
    public void loadAd(AdRequest adRequest) {
        loaded = true;
        listener.onAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        Log.i("AdMobInterstitialAd", "shown: " + adUnitId);
        listener.onAdOpened();
        listener.onAdClosed();
    }
}
