/*
 * Stand-in for Google Mobile Ads' AdView (the ad service can't be had here): an empty layout that
 * loads and shows nothing.
 */
package com.google.ads;

import android.app.Activity;
import android.widget.LinearLayout;

public class AdView extends LinearLayout {

    public AdView(Activity activity, AdSize adSize, String adUnitId) {
        super(activity);
    }

    /**
     * Loads and shows no ad, unlike the real AdView.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
