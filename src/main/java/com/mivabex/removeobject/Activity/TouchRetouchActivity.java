/*
 * Loads one photo into a mutable bitmap scaled to the screen, stacks a same-sized transparent
 * marks layer over it, and turns touches on that layer into brush dabs in picture coordinates.
 * Tools 1 and 2 paint the marks layer and set the boolean mask, which repair fills and clears;
 * tool 3 copies pixels from an offset snapshot straight into the photo. Next writes the photo to a
 * PNG file and opens the editor on it.
 */
package com.mivabex.removeobject.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivabex.removeobject.R;
import com.mivabex.removeobject.Subfile.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * Retouches the picked photo with one of three tools: 1 removes a brushed object, 2 repairs each
 * stroke as the finger lifts, 3 clones from a spot picked by a tap. Next hands the picture to
 * Helon_Image_Edite through AppConfig.imageUri.
 */
public class TouchRetouchActivity extends AppCompatActivity implements View.OnTouchListener, View.OnClickListener {
    /** Log tag, and the app's folder on external storage. */
    public static final String TAG = "RemoveObject";
    /** Brush radius in picture pixels. */
    private static final int BRUSH = 12;
    private static final int MARK_COLOR = 0x80FF1744;

    /**
     * Must be 1, 2 or 3, because onCreate looks the title up at tool - 1.
     */
    private int tool;
    private Bitmap photo;
    /** The brushed area, drawn over the photo. */
    private Bitmap marks;
    /**
     * One flag per photo pixel, indexed y * width + x, set by the dabs of tools 1 and 2 and
     * cleared by fill.
     */
    private boolean[] mask;
    private ImageView photoView;
    private ImageView marksView;
    /** Clone: the spot the first tap picked, the stroke's offset from it, the picture as it began. */
    private Point source;
    private int offsetX, offsetY;
    private int[] snapshot;
    private float lastX, lastY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_touch_retouch);
        tool = getIntent().getIntExtra("picsource", AppConfig.pickSource);
        photo = loadPhoto();
        if (photo == null) {
            Toast.makeText(this, getString(R.string.text_error), Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        marks = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
        mask = new boolean[photo.getWidth() * photo.getHeight()];
        photoView = (ImageView) findViewById(R.id.photo);
        photoView.setImageBitmap(photo);
        marksView = (ImageView) findViewById(R.id.marks);
        marksView.setImageBitmap(marks);
        marksView.setOnTouchListener(this);
        int[] titles = {R.string.objectRemoval, R.string.objectQuick, R.string.objectClone};
        ((TextView) findViewById(R.id.title)).setText(titles[tool - 1]);
        findViewById(R.id.remove).setOnClickListener(this);
        findViewById(R.id.remove).setVisibility(tool == 1 ? View.VISIBLE : View.GONE);
        findViewById(R.id.next).setOnClickListener(this);
    }

    /**
     * The intent's data Uri, or else the "picpath" file turned by "picorient" degrees, scaled down
     * to fit the screen and made editable; null when it is no readable image.
     */
    private Bitmap loadPhoto() {
        Bitmap picked;
        try {
            Uri uri = getIntent().getData();
            // openInputStream throws FileNotFoundException, an IOException, when the Uri cannot be
            // opened; either decode gives null for data that is not an image.
            picked = uri != null ? BitmapFactory.decodeStream(getContentResolver().openInputStream(uri))
                    : BitmapFactory.decodeFile(getIntent().getStringExtra("picpath"));
        } catch (IOException e) {
            return null;
        }
        if (picked == null)
            return null;
        DisplayMetrics screen = getResources().getDisplayMetrics();
        // Never above 1, so small pictures keep their size. Example: a 4000x3000 picture on a
        // 1080x1920 screen takes min(0.27, 0.64) = 0.27 and becomes 1080x810.
        float scale = Math.min(1f, Math.min((float) screen.widthPixels / picked.getWidth(),
                (float) screen.heightPixels / picked.getHeight()));
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        String orientation = getIntent().getStringExtra("picorient");
        if (orientation != null)
            matrix.postRotate(Float.parseFloat(orientation));
        // With scale 1 and no rotation, createBitmap can hand back the decoded, immutable bitmap
        // itself; the copy makes sure setPixel and setPixels work.
        return Bitmap.createBitmap(picked, 0, 0, picked.getWidth(), picked.getHeight(), matrix, true)
                .copy(Bitmap.Config.ARGB_8888, true);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // From the view's coordinates to the picture's.
        float[] point = {event.getX(), event.getY()};
        Matrix inverse = new Matrix();
        // Inverting the image matrix undoes the view's fitting and centring, so a touch lands on
        // the picture pixel drawn under it; marks has the photo's size, so the point indexes both.
        marksView.getImageMatrix().invert(inverse);
        inverse.mapPoints(point);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Clone needs two downs: the first only records the source and draws nothing, and
            // every later down starts a stroke.
            if (tool == 3) {
                if (source == null) {
                    source = new Point(Math.round(point[0]), Math.round(point[1]));
                    return true;
                }
                // The offset stays fixed for the stroke, so the copied area moves with the finger.
                // Example: source (100, 50) and a down at (40, 50) give offset (60, 0), so a dab
                // at x 40 copies x 100.
                offsetX = source.x - Math.round(point[0]);
                offsetY = source.y - Math.round(point[1]);
                // Each stroke copies from the picture as it was at its down, so pixels already
                // cloned in this stroke are not copied again.
                snapshot = new int[mask.length];
                photo.getPixels(snapshot, 0, photo.getWidth(), 0, 0, photo.getWidth(), photo.getHeight());
            }
            lastX = point[0];
            lastY = point[1];
        }
        if (tool != 3 || snapshot != null)
            stroke(lastX, lastY, point[0], point[1]);
        lastX = point[0];
        lastY = point[1];
        if (event.getActionMasked() == MotionEvent.ACTION_UP && tool == 2)
            repair();
        return true;
    }

    /** Dabs the brush along the line, at most half a radius apart. */
    private void stroke(float fromX, float fromY, float toX, float toY) {
        // Example: a 30-pixel line gives 1 + (int) 5 = 6 steps of 5 pixels; a zero-length line
        // gives 1 step, whose two dabs fall on the same point.
        int steps = 1 + (int) (Math.hypot(toX - fromX, toY - fromY) * 2 / BRUSH);
        for (int step = 0; step <= steps; step++)
            dab(fromX + (toX - fromX) * step / steps, fromY + (toY - fromY) * step / steps);
        photoView.invalidate();
        marksView.invalidate();
    }

    /** Marks the round brush's pixels, or in clone mode copies them from the source offset. */
    private void dab(float centerX, float centerY) {
        int width = photo.getWidth(), height = photo.getHeight();
        // The loop covers the brush's bounding square; the test below keeps only pixels inside the
        // picture and within BRUSH of the float centre, so the dab is round.
        for (int y = (int) centerY - BRUSH; y <= centerY + BRUSH; y++)
            for (int x = (int) centerX - BRUSH; x <= centerX + BRUSH; x++) {
                if (x < 0 || y < 0 || x >= width || y >= height
                        || (x - centerX) * (x - centerX) + (y - centerY) * (y - centerY) > BRUSH * BRUSH)
                    continue;
                if (tool != 3) {
                    mask[y * width + x] = true;
                    marks.setPixel(x, y, MARK_COLOR);
                } else if (x + offsetX >= 0 && y + offsetY >= 0 && x + offsetX < width && y + offsetY < height) {
                    // Reads the snapshot, which uses the same y * width + x layout as the mask.
                    photo.setPixel(x, y, snapshot[(y + offsetY) * width + x + offsetX]);
                }
            }
    }

    /** Fills the brushed area from the pixels around it and clears the marks. */
    private void repair() {
        int width = photo.getWidth(), height = photo.getHeight();
        int[] pixels = new int[width * height];
        photo.getPixels(pixels, 0, width, 0, 0, width, height);
        fill(pixels, mask, width, height);
        photo.setPixels(pixels, 0, width, 0, 0, width, height);
        marks.eraseColor(Color.TRANSPARENT);
        photoView.invalidate();
        marksView.invalidate();
    }

    /**
     * Fills the masked pixels from the unmasked ones, working in from the mask's edge: each pass
     * gives every masked pixel that touches known pixels the average of those, and the next pass
     * counts them as known. Stops when none is left or none touches a known pixel, then clears the
     * mask.
     */
    static void fill(int[] pixels, boolean[] mask, int width, int height) {
        // Indices filled in this pass. Their mask flags are cleared only after the pass, so a
        // pixel filled now is not used as a neighbour until the next pass, and the result does not
        // depend on the scan order.
        int[] filled = new int[pixels.length];
        int count;
        do {
            count = 0;
            for (int i = 0; i < pixels.length; i++) {
                if (!mask[i])
                    continue;
                int n = 0, a = 0, r = 0, g = 0, b = 0;
                for (int dy = -1; dy <= 1; dy++)
                    for (int dx = -1; dx <= 1; dx++) {
                        int x = i % width + dx, y = i / width + dy;
                        if (x < 0 || y < 0 || x >= width || y >= height || mask[y * width + x])
                            continue;
                        int color = pixels[y * width + x];
                        a += color >>> 24;
                        r += color >> 16 & 255;
                        g += color >> 8 & 255;
                        b += color & 255;
                        n++;
                    }
                if (n > 0) {
                    // Each channel is an integer average, so it stays within 0..255. Example: two
                    // known neighbours with red 100 and 201 give 150.
                    pixels[i] = a / n << 24 | r / n << 16 | g / n << 8 | b / n;
                    filled[count++] = i;
                }
            }
            for (int k = 0; k < count; k++)
                mask[filled[k]] = false;
        } while (count > 0);
        // Masked pixels that no pass can reach, for example every pixel when the whole mask is
        // set, keep their colours, and the mask still ends clear.
        Arrays.fill(mask, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.remove:
                repair();
                break;
            case R.id.next:
                next();
                break;
        }
    }

    /**
     * Writes the picture into MainActivity's temp cache and opens the editor on it. This screen
     * stays beneath, so back returns to it.
     */
    private void next() {
        File dir = new File(Environment.getExternalStorageDirectory(), TAG + "/.temp/.cache");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            Toast.makeText(this, getString(R.string.text_sd_card_error), Toast.LENGTH_LONG).show();
            return;
        }
        AppConfig.imageUri = Uri.fromFile(file).toString();
        startActivity(new Intent(this, Helon_Image_Edite.class));
    }
}
