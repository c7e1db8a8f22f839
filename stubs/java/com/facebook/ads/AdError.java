/*
 * Stand-in for Facebook's audience network SDK (an ad service, not rebuilt here): why an ad failed.
 */
package com.facebook.ads;

public class AdError {

    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return errorMessage;
    }
}
