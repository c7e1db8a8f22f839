/*
 * Stand-in for Facebook's audience network SDK (an ad service, not rebuilt here): a banner's callbacks.
 */
package com.facebook.ads;

public interface AdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
