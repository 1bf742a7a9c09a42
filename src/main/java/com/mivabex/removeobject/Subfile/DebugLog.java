/*
 * Sends a message to Android's log at debug level under the given tag.
 */
package com.mivabex.removeobject.Subfile;

import android.util.Log;

public class DebugLog {
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
