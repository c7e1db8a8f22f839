/*
 * Stand-in for Facebook's audience network SDK (an ad service, not rebuilt here): a banner size.
 */
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
