/*
 * Plain stand-in for the ad network SDK (an ad service), with the served SDK's names for the
 * members the app calls. No ad ever loads; each request reports an error to its listener.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        listener.onError(this, new AdError("No fill"));
    }

    public boolean isAdLoaded() {
        // Always false here, whereas the SDK returns true once an ad has loaded.
        return false;
    }

    public void show() {
    }

    /** Releases the listener. */
    public void destroy() {
        listener = null;
    }
}
