/*
 * Stand-in for the ad network SDK, which is not served: members as the app calls them. No ad ever
 * loads; each request reports an error to its listener.
 */
package com.facebook.ads;

/** d: displayed, e: dismissed. */
public interface InterstitialAdListener extends AdListener {
    void d(Ad ad);

    void e(Ad ad);
}
