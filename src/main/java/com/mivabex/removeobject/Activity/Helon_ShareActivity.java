/*
 * Displays the picture named by AppConfig.savedImagePath, which must be set before the screen
 * starts, and on share sends it to another app through the system chooser. The file goes out as a
 * content Uri from FileProvider rather than as a file path, with a read grant on the intent.
 */
package com.mivabex.removeobject.Activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.mivabex.removeobject.R;
import com.mivabex.removeobject.Subfile.AppConfig;

import java.io.File;

/**
 * Shows the picture at AppConfig.savedImagePath and shares it as an image through a content Uri.
 */
public class Helon_ShareActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ((ImageView) findViewById(R.id.share_image)).setImageBitmap(BitmapFactory.decodeFile(AppConfig.savedImagePath));
        findViewById(R.id.share).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
            return;
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        // The authority must match a FileProvider declared with it, and getUriForFile throws when
        // the file lies outside that provider's configured paths.
        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(AppConfig.savedImagePath)));
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share, "Share"));
    }
}
