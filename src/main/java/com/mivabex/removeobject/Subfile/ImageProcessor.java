/*
 * Reads the file path out of an activity result's data Uri, checks that the file can be read, and
 * turns its EXIF orientation tag into 0, 90, 180 or 270 before calling the listener. setListener
 * must come first, since both outcomes call the listener without a null check.
 */
package com.mivabex.removeobject.Subfile;

import android.content.Intent;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

/**
 * Turns a result intent that carries an image file into its path and EXIF rotation for the
 * listener.
 */
public class ImageProcessor {
    private PickListener listener;

    public void setListener(PickListener listener) {
        this.listener = listener;
    }

    /**
     * Hands the image's path, its rotation in degrees as text and AppConfig.pickSource to
     * onImageSelected, or a message to showError when the intent holds no readable image file.
     */
    public void handleResult(Intent data) {
        Uri uri = data == null ? null : data.getData();
        // getPath gives the Uri's path part, which for a content Uri is normally not a file path;
        // such paths fail the canRead test and produce the error.
        String path = uri == null ? null : uri.getPath();
        if (path == null || !new File(path).canRead()) {
            listener.showError("The selected image could not be read");
            return;
        }
        int degrees = 0;
        try {
            // Flipped or transposed orientations fall through and count as 0; a file whose EXIF
            // cannot be read is logged and also treated as 0.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degrees = 270;
                    break;
            }
        } catch (IOException e) {
            DebugLog.log("ImageProcessor", "No EXIF data in " + path);
        }
        listener.onImageSelected(path, String.valueOf(degrees), AppConfig.pickSource);
    }
}
