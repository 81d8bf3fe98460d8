package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener. The stand-in InterstitialAd never loads, so these are
 * never called.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
