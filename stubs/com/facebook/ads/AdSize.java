/*
 * Stand-in for the ad network SDK, which is not served: members as the app calls them. No ad ever
 * loads; each request reports an error to its listener.
 */
package com.facebook.ads;

public class AdSize {
    /** The standard banner. */
    public static final AdSize c = new AdSize();
}
