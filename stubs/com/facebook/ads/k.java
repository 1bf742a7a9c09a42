/*
 * Stand-in for the ad network SDK, which is not served: members as the app calls them. No ad ever
 * loads; each request reports an error to its listener.
 */
package com.facebook.ads;

/** Only its name is used, as a log tag. */
public class k {
}
