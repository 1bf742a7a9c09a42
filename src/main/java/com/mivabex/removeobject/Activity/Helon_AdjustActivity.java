/*
 * Filters a preview of the shared adjust picture with one colour matrix built from three sliders,
 * and on done bakes the same matrix into a new bitmap. Every slider move rebuilds the whole filter
 * from all three positions, so the order of the moves never matters. The caller learns which
 * button ended the screen only from the result code.
 */
package com.mivabex.removeobject.Activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.mivabex.removeobject.R;
import com.mivabex.removeobject.Subfile.AppConfig;
import com.mivabex.removeobject.Subfile.EffectFilters;

/**
 * Brightness, contrast and saturation of AppConfig.adjustBitmap, previewed as the sliders move;
 * each slider's middle leaves the picture unchanged. Done writes the result back to
 * AppConfig.adjustBitmap; back leaves it as it was.
 */
public class Helon_AdjustActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    ImageView adjustImage;
    SeekBar brightness, contrast, saturation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adjust);
        adjustImage = (ImageView) findViewById(R.id.adjust_image);
        adjustImage.setImageBitmap(AppConfig.adjustBitmap);
        brightness = (SeekBar) findViewById(R.id.brightness);
        contrast = (SeekBar) findViewById(R.id.contrast);
        saturation = (SeekBar) findViewById(R.id.saturation);
        brightness.setOnSeekBarChangeListener(this);
        contrast.setOnSeekBarChangeListener(this);
        saturation.setOnSeekBarChangeListener(this);
        findViewById(R.id.done).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
    }

    /** Progress runs 0..200 with 100 in the middle. */
    private ColorMatrixColorFilter filter() {
        float scale = contrast.getProgress() / 100f;
        // Contrast pivots on mid-grey: a value v becomes v * scale + 128 * (1 - scale), so 128
        // stays 128 at any contrast. Brightness adds 1.28 per step, so 200 adds 128 and 0 takes
        // 128 off. Example: contrast 200 gives scale 2 and shift -128, turning 100 into 72.
        float shift = 128 * (1 - scale) + (brightness.getProgress() - 100) * 1.28f;
        return EffectFilters.tone(saturation.getProgress() / 100f, scale, scale, scale, shift);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Also fires for setProgress called from code, since fromUser is not checked.
        adjustImage.setColorFilter(filter());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.done) {
            // Draws the original through a Paint carrying the filter, so the stored pixels match
            // the preview; back skips this and leaves the result at its default, RESULT_CANCELED.
            Bitmap adjusted = Bitmap.createBitmap(AppConfig.adjustBitmap.getWidth(), AppConfig.adjustBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint();
            paint.setColorFilter(filter());
            new Canvas(adjusted).drawBitmap(AppConfig.adjustBitmap, 0, 0, paint);
            AppConfig.adjustBitmap = adjusted;
            setResult(RESULT_OK);
        }
        finish();
    }
}
