/*
 * Runs the three retouch tools end to end on the blob photo and counts pixels of its two colours,
 * and unit-tests the static TouchRetouchActivity.fill on small arrays. open() must run first: it
 * sets the three fields that brush(), photo() and count() use, and keeps editorRequest so a test
 * can later answer home's request to the retouch screen.
 */
package com.mivabex.removeobject.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivabex.removeobject.R;
import com.mivabex.removeobject.Subfile.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RetouchTest {
    MainActivity main;
    ShadowActivity.IntentForResult editorRequest;
    TouchRetouchActivity retouch;

    /** From the home screen's tool button through the picked photo to the retouch screen. */
    private void open(int button) throws Exception {
        // The order follows the app: the chooser exists only after the tool button is pressed, and
        // home starts the retouch screen only once the picked result arrives.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(button).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        Uri photo = Photos.blobPhoto(new File(Environment.getExternalStorageDirectory(), "DCIM"));
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(photo));
        editorRequest = shadowOf(main).getNextStartedActivityForResult();
        // visible() lays the views out so the marks view has its image matrix, and idling the main
        // looper runs work the screen posted before any stroke is sent.
        retouch = Robolectric.buildActivity(TouchRetouchActivity.class, editorRequest.intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A stroke through picture points, mapped to the screen as the user sees them. */
    private void brush(float... picturePoints) {
        ImageView marks = retouch.findViewById(R.id.marks);
        // mapPoints writes in place, so the argument is copied; the image matrix turns picture
        // pixels into view coordinates, so a stroke lands on the same pixels whatever the scale.
        float[] screen = picturePoints.clone();
        marks.getImageMatrix().mapPoints(screen);
        Photos.stroke(marks, screen);
    }

    private Bitmap photo() {
        return ((BitmapDrawable) ((ImageView) retouch.findViewById(R.id.photo)).getDrawable()).getBitmap();
    }

    private int count(int color) {
        int n = 0;
        for (int y = 0; y < 40; y++)
            for (int x = 0; x < 60; x++)
                if (photo().getPixel(x, y) == color)
                    n++;
        return n;
    }

    @Test
    public void removalFillsTheBrushedBlobWithTheColourAround() throws Exception {
        open(R.id.GalleryBtn);
        assertEquals("Object Removal", ((TextView) retouch.findViewById(R.id.title)).getText());
        brush(28, 20, 32, 20);
        // Before removal the blob keeps all 100 pixels; after it none remain and all 60 * 40 =
        // 2400 are GROUND.
        assertEquals("brushing only marks", 100, count(Photos.BLOB));
        retouch.findViewById(R.id.remove).performClick();
        assertEquals(0, count(Photos.BLOB));
        assertEquals(2400, count(Photos.GROUND));
    }

    @Test
    public void quickRepairFillsEachStrokeAsTheFingerLifts() throws Exception {
        open(R.id.GalleryBtn1);
        // Quick repair has no remove button; lifting the finger alone must clear the blob.
        assertTrue(retouch.findViewById(R.id.remove).getVisibility() != android.view.View.VISIBLE);
        brush(28, 20, 32, 20);
        assertEquals(0, count(Photos.BLOB));
        assertEquals(2400, count(Photos.GROUND));
    }

    @Test
    public void cloneCopiesFromTheTappedSpotAtTheStrokesOffset() throws Exception {
        open(R.id.GalleryBtn2);
        brush(30, 20, 30, 20);
        assertEquals("a tap only picks the spot", 100, count(Photos.BLOB));
        // The first tap at (30, 20) set the source, so this tap gives an offset of (-20, -10):
        // (10, 10) copies (30, 20) and (13, 13) copies (33, 23), both blob, while (16, 10) copies
        // (36, 20), past the blob's last column 34.
        brush(10, 10, 10, 10);
        assertEquals(Photos.BLOB, photo().getPixel(10, 10));
        assertEquals(Photos.BLOB, photo().getPixel(13, 13));
        assertEquals("the copy stops where the blob does", Photos.GROUND, photo().getPixel(16, 10));
        assertEquals(Photos.BLOB, photo().getPixel(30, 20));
    }

    @Test
    public void nextOpensTheEditorOnTheCachedPictureAndBackReenablesHome() throws Exception {
        open(R.id.GalleryBtn);
        retouch.findViewById(R.id.next).performClick();
        // Next writes the picture as the only file in the temp cache and puts its file URI in
        // AppConfig.imageUri; the editor then shows an image of the photo's 60 px width.
        File[] cached = MainActivity.getTempCacheDir().listFiles();
        assertEquals(1, cached.length);
        assertEquals(Uri.fromFile(cached[0]).toString(), AppConfig.imageUri);
        Intent edit = shadowOf(retouch).getNextStartedActivity();
        assertEquals(Helon_Image_Edite.class.getName(), edit.getComponent().getClassName());
        Helon_Image_Edite editor = Robolectric.buildActivity(Helon_Image_Edite.class, edit).setup().get();
        assertEquals(60, ((ImageView) editor.findViewById(R.id.main_image)).getDrawable().getIntrinsicWidth());

        // Home keeps the tool button disabled until its request to the retouch screen returns,
        // here as cancelled.
        assertFalse(main.findViewById(R.id.GalleryBtn).isEnabled());
        retouch.onBackPressed();
        assertTrue(retouch.isFinishing());
        shadowOf(main).receiveResult(editorRequest.intent, Activity.RESULT_CANCELED, null);
        assertTrue(main.findViewById(R.id.GalleryBtn).isEnabled());
    }

    @Test
    public void fillAveragesKnownNeighboursAndReachesTheBorder() {
        int[] row = {Color.RED, 0, Color.BLUE};
        boolean[] mask = {false, true, false};
        TouchRetouchActivity.fill(row, mask, 3, 1);
        // Each channel is the integer average of the known neighbours: red (255 + 0) / 2 = 127,
        // blue (0 + 255) / 2 = 127, green 0.
        assertEquals(Color.argb(255, 127, 0, 127), row[1]);

        int[] pixels = new int[25];
        Arrays.fill(pixels, Color.GREEN);
        mask = new boolean[25];
        // The corners, with only two neighbours inside the grid, and the centre are masked; fill
        // must reach them all with green and clear every mask entry it fills.
        mask[0] = mask[4] = mask[20] = mask[24] = mask[12] = true;
        pixels[0] = pixels[4] = pixels[20] = pixels[24] = pixels[12] = Color.BLACK;
        TouchRetouchActivity.fill(pixels, mask, 5, 5);
        for (int pixel : pixels)
            assertEquals(Color.GREEN, pixel);
        assertArrayEquals(new boolean[25], mask);
    }

    @Test
    public void fillLeavesAPictureWithoutKnownPixelsOrMaskAsItIs() {
        int[] pixels = {Color.RED, Color.GREEN, Color.BLUE, Color.WHITE};
        boolean[] mask = new boolean[4];
        TouchRetouchActivity.fill(pixels, mask, 2, 2);
        assertArrayEquals(new int[]{Color.RED, Color.GREEN, Color.BLUE, Color.WHITE}, pixels);

        // With every pixel masked there is no known colour to average, so pixels stay as they
        // were, yet the mask still ends all false.
        mask = new boolean[]{true, true, true, true};
        TouchRetouchActivity.fill(pixels, mask, 2, 2);
        assertArrayEquals(new int[]{Color.RED, Color.GREEN, Color.BLUE, Color.WHITE}, pixels);
        assertArrayEquals(new boolean[4], mask);
    }
}
