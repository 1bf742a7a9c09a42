/*
 * Stand-in for the rating-prompt library the app was built against, which no registry serves:
 * members as the app calls them. It keeps the first-launch date and the launch count in
 * SharedPreferences and asks for a rating once both thresholds are reached.
 */
package com.b.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class b {
    private static final String PREFS = "rate_prompt";
    private static final long DAY = 24L * 60 * 60 * 1000;

    private static b_2 config;
    private static a callback;

    /** Told which button was pressed: a rate, b later, c never. */
    public interface a {
        void a();

        void b();

        void c();
    }

    /** When to ask, and with which words. */
    public static class b_2 {
        final int installDays;
        final int launchTimes;
        int title;
        int message;

        public b_2(int installDays, int launchTimes) {
            this.installDays = installDays;
            this.launchTimes = launchTimes;
        }

        public void a(int titleRes) {
            title = titleRes;
        }

        public void b(int messageRes) {
            message = messageRes;
        }
    }

    public static void a(b_2 options) {
        config = options;
    }

    public static void a(a listener) {
        callback = listener;
    }

    /** Counts a launch; the first one also records the install date. */
    public static void a(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        prefs.edit()
                .putLong("installed", prefs.getLong("installed", System.currentTimeMillis()))
                .putInt("launches", prefs.getInt("launches", 0) + 1)
                .apply();
    }

    /** Shows the prompt when the app was installed installDays ago and launched launchTimes. */
    public static void a(final Context context, int theme) {
        final SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        long installed = prefs.getLong("installed", System.currentTimeMillis());
        if (prefs.getBoolean("off", false) || prefs.getInt("launches", 0) < config.launchTimes
                || System.currentTimeMillis() - installed < config.installDays * DAY)
            return;
        new AlertDialog.Builder(context, theme)
                .setTitle(config.title)
                .setMessage(config.message)
                .setPositiveButton("Rate now", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean("off", true).apply();
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + context.getPackageName())));
                        callback.a();
                    }
                })
                .setNeutralButton("Later", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putLong("installed", System.currentTimeMillis()).putInt("launches", 0).apply();
                        callback.b();
                    }
                })
                .setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean("off", true).apply();
                        callback.c();
                    }
                })
                .show();
    }
}
