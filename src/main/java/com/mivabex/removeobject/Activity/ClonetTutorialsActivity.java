/*
 * Shows the inherited tutorial screen, then swaps its video for the raw clone clip, addressed by
 * an android.resource Uri built from the package name, and starts it.
 */
package com.mivabex.removeobject.Activity;

import android.net.Uri;
import android.os.Bundle;

import com.mivabex.removeobject.R;

/**
 * The clone tutorial: its sibling's screen with the clone video in the loop.
 */
public class ClonetTutorialsActivity extends RemoveObjectTutorialsActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.clone));
        videoView.start();
    }
}
