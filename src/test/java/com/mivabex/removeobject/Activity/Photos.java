/*
 * Makes the fixtures the retouch tests draw on: a PNG with a known blob, and touch sequences fed
 * straight into a view.
 */
package com.mivabex.removeobject.Activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Test photos and finger strokes. */
class Photos {
    /**
     * Tests compare pixels by exact int value; PNG is lossless, so both colours survive the file
     * unchanged.
     */
    static final int GROUND = Color.rgb(200, 180, 40);
    static final int BLOB = Color.BLUE;

    /** A 60x40 PNG of one colour with a 10x10 blob at x 25..34, y 15..24. */
    static Uri blobPhoto(File dir) throws IOException {
        Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(GROUND);
        for (int y = 15; y < 25; y++)
            for (int x = 25; x < 35; x++)
                photo.setPixel(x, y, BLOB);
        // The blob covers 10 * 10 = 100 pixels, leaving 2400 - 100 = 2300 of GROUND in the 60x40
        // picture.
        dir.mkdirs();
        File file = new File(dir, "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Sends a finger down at the first point, along the others, and up at the last. */
    static void stroke(View view, float... xy) {
        for (int i = 0; i < xy.length; i += 2) {
            // Arguments pair up as x, y, so their count must be even; two points give DOWN then
            // UP, and a single point gives only DOWN.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, xy[i], xy[i + 1], 0));
        }
    }
}
