package com.mivevik.freemovies.hdonlinemovies.support;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;

/**
 * Full-screen ad screen: shows the loaded interstitial and closes when it closes, or at once when
 * no ad is loaded.
 */
public class AdsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AdManager.interstitialAd != null && AdManager.interstitialAd.isLoaded()) {
            // The listener is set before show so the close is seen.
            AdManager.interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // The next ad is requested before leaving, so a later opening can have one
                    // ready.
                    AdManager.loadAd(AdsActivity.this);
                    finish();
                }
            });
            AdManager.showInterstitial();
        } else {
            // With no loaded ad the screen closes at once, showing nothing.
            finish();
        }
    }
}
