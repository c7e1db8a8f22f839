/*
 * Loads a fresh interstitial on demand and shows it only after it has loaded.
 */
package com.mivevik.freemovies.hdonlinemovies.support;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.mivevik.freemovies.hdonlinemovies.R;

/**
 * Holds the one interstitial ad that the screens show between openings.
 */
public class AdManager {

    /**
     * Static, so one ad is shared across screens; each loadAd call replaces it.
     */
    public static InterstitialAd interstitialAd;

    public static void loadAd(Activity activity) {
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(activity.getString(R.string.interstitial_ad_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public static void showInterstitial() {
        // Before loading finishes, or before any loadAd call, this does nothing.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}
