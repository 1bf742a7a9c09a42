/*
 * Plain stand-in for the ad network SDK (an ad service), with the served SDK's names for the
 * members the app calls. No ad ever loads; each request reports an error to its listener.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** An empty banner. */
public class AdView extends View implements Ad {
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // This stub fails at once, where the SDK requests an ad asynchronously.
        listener.onError(this, new AdError("No fill"));
    }

    /** Releases the listener. */
    public void destroy() {
        listener = null;
    }
}
