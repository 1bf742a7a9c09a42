/*
 * Plain static fields that one screen sets and the next reads; they last only as long as the app's
 * process, and no method guards them.
 */
package com.mivabex.removeobject.Subfile;

import android.graphics.Bitmap;

/**
 * State shared between the screens: the chosen tool, where pictures go and the pictures handed on.
 */
public class AppConfig {
    /** 1 object removal, 2 quick repair, 3 clone; set by the home screen's buttons. */
    public static int pickSource;
    /** Folder under external storage where saved pictures go. */
    public static String folderName = "Remove Object";
    public static String savedImagePath;
    /** Uri string of the retouched picture that Helon_Image_Edite opens. */
    public static String imageUri;
    public static Bitmap finalBitmap;
    /**
     * The adjust screen's done button replaces this bitmap rather than editing it.
     */
    public static Bitmap adjustBitmap;
}
