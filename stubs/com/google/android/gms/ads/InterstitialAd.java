package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad service's interstitial. No ad network is reachable here: it never reports
 * loaded, so callers take their no-ad path.
 */
public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
