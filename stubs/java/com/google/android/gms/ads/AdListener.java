/*
 * Stand-in for Google's mobile ads SDK (an ad service, not rebuilt here): the callbacks of an ad.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
