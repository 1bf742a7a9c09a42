/*
 * Stand-in for the ad network SDK, which is not served: members as the app calls them. No ad ever
 * loads; each request reports an error to its listener.
 */
package com.facebook.ads;

/** a: loaded, b: clicked, c: impression logged. */
public interface AdListener {
    void a(Ad ad);

    void onError(Ad ad, AdError adError);

    void b(Ad ad);

    void c(Ad ad);
}
