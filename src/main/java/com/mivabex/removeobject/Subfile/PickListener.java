/*
 * Gets either an error message or the picked file's path, its rotation as text, and the tool
 * number.
 */
package com.mivabex.removeobject.Subfile;

/**
 * Receives what ImageProcessor makes of a picked image.
 */
public interface PickListener {
    void showError(String message);

    void onImageSelected(String filePath, String orientation, int source);
}
