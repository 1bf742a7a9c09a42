package com.mivabex.removeobject.app;

import android.content.Context;

import com.mivabex.removeobject.R;

/*
 * Holds the app name, read from the string resources, and the last context passed in.
 */
public class AppInfo {

    private static Context context;

    private static AppInfo instance;

    public static String appName;

    /**
     * Each call overwrites the stored context and name, even after the instance exists.
     */
    public static AppInfo getInstance(Context c) {
        context = c;
        appName = c.getString(R.string.app_name);
        // Later calls reuse the first instance.
        if(instance == null) {
            instance = new AppInfo();
        }
        return instance;
    }

}
