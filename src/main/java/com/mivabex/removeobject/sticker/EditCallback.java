/*
 * A single call, with no arguments and no result, that leaves edit mode.
 */
package com.mivabex.removeobject.sticker;

/**
 * Ends the edit mode of the sticker being edited.
 */
public interface EditCallback {
    void clearEdit();
}
