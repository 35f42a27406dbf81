package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Google Mobile Ads interstitial (an ad service, not rebuilt). loadAd fetches
 * nothing and tells the listener at once that the ad loaded; show only logs the ad unit id.
 */
public class InterstitialAd {

    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        adListener.onAdLoaded();
    }

    public void show() {
        Log.i("InterstitialAd", "show " + adUnitId);
    }
}
