/*
 * Plain stand-in for the ad network SDK (an ad service), with the served SDK's names for the
 * members the app calls. No ad ever loads; each request reports an error to its listener.
 */
package com.facebook.ads;

public interface AdListener {
    void onAdLoaded(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
