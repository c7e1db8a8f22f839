/*
 * Stand-in for Google's mobile ads SDK (an ad service, not rebuilt here): an ad request carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {

    /** The error a load reports: the service had no ad to give. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
