/*
 * Stand-in for the ad network SDK, which is not served: members as the app calls them. No ad ever
 * loads; each request reports an error to its listener.
 */
package com.facebook.ads;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    /** The error message. */
    public String b() {
        return message;
    }
}
