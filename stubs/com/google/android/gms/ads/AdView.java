package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the ad service's banner view: a plain, empty View that layouts can hold. No ad
 * network is reachable here, so loadAd shows nothing.
 */
public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
