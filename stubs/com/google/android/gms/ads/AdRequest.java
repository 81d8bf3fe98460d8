package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's AdRequest: no ad network is reachable here, so a request carries
 * nothing.
 */
public final class AdRequest {

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
