/*
 * Plain stand-in for the ad network SDK (an ad service), with the served SDK's names for the
 * members the app calls. No ad ever loads; each request reports an error to its listener.
 */
package com.facebook.ads;

/**
 * The SDK's AdSize carries a 50dp banner height; this stub's holds no dimensions.
 */
public class AdSize {
    /** The standard banner. */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
