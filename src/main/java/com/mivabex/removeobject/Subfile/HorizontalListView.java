/*
 * A bare View: it draws nothing and handles no touches, and its (Context, AttributeSet)
 * constructor lets layouts inflate it.
 */
package com.mivabex.removeobject.Subfile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The overlay panel's list; the editor only looks it up.
 */
public class HorizontalListView extends View {
    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
