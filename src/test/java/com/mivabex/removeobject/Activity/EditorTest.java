/*
 * Runs the photo editor and its follow-on screens under Robolectric. The tests check effects, the
 * adjust round trip, stickers, saving, sharing and cropping through the editor's views,
 * AppConfig's statics and the intents the shadows record. Each test starts from a fresh editor
 * whose AppConfig.imageUri points at a picture Photos.blobPhoto writes under DCIM. Follow-on
 * screens are built by hand from the recorded intents, and their results are fed back with
 * receiveResult, because Robolectric does not launch them itself.
 */
package com.mivabex.removeobject.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.mivabex.removeobject.R;
import com.mivabex.removeobject.Subfile.AppConfig;
import com.mivabex.removeobject.sticker.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    Helon_Image_Edite editor;

    /** The editor as the retouch screen's next button leaves it: AppConfig.imageUri set. */
    @Before
    public void openEditor() throws Exception {
        AppConfig.imageUri = Photos.blobPhoto(new File(Environment.getExternalStorageDirectory(), "DCIM")).toString();
        // setup runs create, start and resume; visible attaches and lays out the views so that
        // widths are real; idling runs whatever the editor posted to the main looper.
        editor = Robolectric.buildActivity(Helon_Image_Edite.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View view(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * Turns a view's colour filter into text so two filters compare by their matrix values; the
     * view must hold a ColorMatrixColorFilter.
     */
    private static String matrix(ImageView image) {
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) image.getColorFilter()).getColorMatrix(matrix);
        return java.util.Arrays.toString(matrix.getArray());
    }

    /**
     * Renders the view, with its colour filter, into a bitmap of the view's size, so the pixels
     * read back are what the screen would show.
     */
    private static Bitmap draw(View view) {
        Bitmap picture = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(picture));
        return picture;
    }

    /**
     * Opens the sticker panel, taps the grid item at the position, and idles so the sticker's view
     * is added before the caller looks for it.
     */
    private void addSticker(int position) {
        view(editor, R.id.sticker).performClick();
        ((GridView) view(editor, R.id.HLSticker)).performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void effectThumbnailsShowTheirFilterAndATapAppliesIt() {
        view(editor, R.id.effect).performClick();
        assertEquals(View.VISIBLE, view(editor, R.id.effect_lin).getVisibility());
        ViewGroup thumbs = (ViewGroup) ((ViewGroup) view(editor, R.id.effect_lin)).getChildAt(0).findViewById(R.id.ef1).getParent();
        // One original thumbnail plus the 22 effects; children 1 to 22 must all carry different
        // matrices.
        assertEquals(23, thumbs.getChildCount());
        Set<String> filters = new HashSet<String>();
        for (int i = 1; i < 23; i++)
            filters.add(matrix((ImageView) thumbs.getChildAt(i)));
        assertEquals("no two effects alike", 22, filters.size());
        assertNull(((ImageView) view(editor, R.id.ef_original)).getColorFilter());

        ImageView photo = (ImageView) view(editor, R.id.main_image);
        view(editor, R.id.ef1).performClick();
        assertEquals(matrix((ImageView) view(editor, R.id.ef1)), matrix(photo));
        view(editor, R.id.ef14).performClick();
        assertEquals(matrix((ImageView) view(editor, R.id.ef14)), matrix(photo));
        view(editor, R.id.ef_original).performClick();
        assertNull(photo.getColorFilter());
        view(editor, R.id.effect).performClick();
        assertEquals(View.GONE, view(editor, R.id.effect_lin).getVisibility());
    }

    @Test
    public void adjustReturnsABrighterPhotoOnDoneAndTheSameOnBack() {
        ImageView photo = (ImageView) view(editor, R.id.main_image);
        // The first round trip changes no slider, and the pixel on screen must be the same
        // afterwards, so the inverted effect is not applied twice.
        view(editor, R.id.ef5).performClick();
        Bitmap before = draw(photo);
        int px = before.getWidth() / 2, py = before.getHeight() / 2;
        view(editor, R.id.ll_Adjust).performClick();
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        view(Robolectric.buildActivity(Helon_AdjustActivity.class, request.intent).setup().get(), R.id.done).performClick();
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertEquals("the inverted effect shows once", before.getPixel(px, py), draw(photo).getPixel(px, py));

        view(editor, R.id.ll_Adjust).performClick();
        Bitmap snapshot = AppConfig.adjustBitmap;
        request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Helon_AdjustActivity.class.getName(), request.intent.getComponent().getClassName());
        Helon_AdjustActivity adjust = Robolectric.buildActivity(Helon_AdjustActivity.class, request.intent).setup().get();
        ((SeekBar) view(adjust, R.id.brightness)).setProgress(200);
        // With contrast at 100, brightness 200 gives shift (200 - 100) * 1.28 = 128, so the
        // snapshot's blue 0 becomes about 128 in the bitmap the editor shows.
        view(adjust, R.id.done).performClick();
        assertTrue(adjust.isFinishing());
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, null);
        Bitmap shown = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        // The editor must show the very bitmap the adjust screen stored, not a copy.
        assertSame(AppConfig.adjustBitmap, shown);
        int x = snapshot.getWidth() / 2, y = snapshot.getHeight() / 2;
        assertEquals(0, Color.blue(snapshot.getPixel(x, y)));
        assertEquals(128, Color.blue(shown.getPixel(x, y)), 2);
        int seen = draw(photo).getPixel(px, py);
        assertEquals(255, Color.red(seen));
        assertEquals(128, Color.blue(seen), 2);

        view(editor, R.id.ll_Adjust).performClick();
        snapshot = AppConfig.adjustBitmap;
        adjust = Robolectric.buildActivity(Helon_AdjustActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        ((SeekBar) view(adjust, R.id.contrast)).setProgress(0);
        // Back ends the screen without baking the filter, so AppConfig.adjustBitmap stays the same
        // object whatever the sliders say.
        view(adjust, R.id.back).performClick();
        assertTrue(adjust.isFinishing());
        assertSame(snapshot, AppConfig.adjustBitmap);
    }

    @Test
    public void stickersFromThePanelShowOnThePhotoAndDragWithAFrameWhileEdited() {
        view(editor, R.id.sticker).performClick();
        assertEquals(View.VISIBLE, view(editor, R.id.llMainSticker).getVisibility());
        assertEquals(View.GONE, view(editor, R.id.mc_tb).getVisibility());
        assertEquals(editor.stickerIds.size(), ((GridView) view(editor, R.id.HLSticker)).getAdapter().getCount());

        ViewGroup frame = (ViewGroup) view(editor, R.id.FLmain);
        int layers = frame.getChildCount();
        addSticker(0);
        assertEquals(View.GONE, view(editor, R.id.llMainSticker).getVisibility());
        // Each tap adds one new sticker after the frame's existing children.
        StickerView first = (StickerView) frame.getChildAt(layers);
        // Magenta at (2, 2) is StickerView's frame, so it tells which sticker is in edit mode.
        assertEquals(Color.MAGENTA, draw(first).getPixel(2, 2));
        addSticker(20);
        StickerView second = (StickerView) frame.getChildAt(layers + 1);
        assertEquals("only the new sticker is edited", 0, draw(first).getPixel(2, 2));
        assertEquals(Color.MAGENTA, draw(second).getPixel(2, 2));

        float x = second.getX(), y = second.getY();
        // The sticker must end up moved by the travel from the first point to the last, here (30,
        // 20).
        Photos.stroke(second, 10, 10, 30, 20, 40, 30);
        assertEquals(x + 30, second.getX(), 0.01);
        assertEquals(y + 20, second.getY(), 0.01);

        // Tapping the frame must end edit mode, which removes the magenta border.
        frame.performClick();
        assertEquals(0, draw(second).getPixel(2, 2));
    }

    /** Saves with a sticker in edit mode; returns the saved file. */
    private File save() {
        // Sticker 17 is left in edit mode, so the save must not include its frame.
        addSticker(17);
        view(editor, R.id.save).performClick();
        return new File(AppConfig.savedImagePath);
    }

    @Test
    public void saveWritesTheCroppedEditedPhotoWithoutStickerFrameAndOpensSharing() {
        File saved = save();
        assertEquals(new File(Environment.getExternalStorageDirectory(), AppConfig.folderName), saved.getParentFile());
        // Eight digits, an underscore, six digits, then .jpeg.
        assertTrue(saved.getName().matches("\\d{8}_\\d{6}\\.jpeg"));
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        int side = view(editor, R.id.FLmain).getWidth();
        assertEquals(side, picture.getWidth());
        // Scaled to the frame's width, a 60 by 40 picture is side * 40 / 60 high; for example, 480
        // wide gives 320.
        assertEquals("transparent margins of the 60x40 photo cropped", side * 40 / 60, picture.getHeight(), 1);
        int corner = picture.getPixel(3, 3);
        // JPEG compression shifts colours slightly, hence the tolerance of 8.
        assertEquals(Color.red(Photos.GROUND), Color.red(corner), 8);
        assertEquals(Color.blue(Photos.GROUND), Color.blue(corner), 8);
        for (int y = 0; y < picture.getHeight(); y++)
            for (int x = 0; x < picture.getWidth(); x++) {
                int pixel = picture.getPixel(x, y);
                // Strong red and blue with little green matches the magenta frame colour.
                assertFalse("sticker frame saved", Color.red(pixel) > 180 && Color.blue(pixel) > 180 && Color.green(pixel) < 80);
            }
        assertEquals(Helon_ShareActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void aSaveThatCannotBeWrittenShowsAnErrorAndStaysInTheEditor() throws Exception {
        // A plain file with the folder's name makes the save's write fail.
        assertTrue("a file where the folder belongs", new File(Environment.getExternalStorageDirectory(), AppConfig.folderName).createNewFile());
        view(editor, R.id.save).performClick();
        assertEquals(editor.getString(R.string.text_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void shareScreenShowsTheSavedPictureAndSendsItAsAnImage() {
        File saved = save();
        Helon_ShareActivity share = Robolectric.buildActivity(Helon_ShareActivity.class).setup().get();
        // Equal widths show that the share screen decoded the file whose path the save left in
        // AppConfig.savedImagePath.
        assertEquals(BitmapFactory.decodeFile(saved.getPath()).getWidth(), ((ImageView) view(share, R.id.share_image)).getDrawable().getIntrinsicWidth());
        view(share, R.id.share).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content Uri whose path ends in the folder and file name, so it names the
        // saved file without handing out a file path.
        assertEquals("content", stream.getScheme());
        assertTrue(stream.getPath().endsWith(AppConfig.folderName + "/" + saved.getName()));
        view(share, R.id.back).performClick();
        assertTrue(share.isFinishing());
    }

    @Test
    public void cropToContentKeepsTheBoxOfVisiblePixels() {
        Bitmap picture = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        assertNull("fully transparent", editor.cropToContent(picture));
        picture.setPixel(1, 1, Color.RED);
        picture.setPixel(2, 3, Color.BLUE);
        // Visible pixels at (1, 1) and (2, 3) span columns 1 to 2 and rows 1 to 3, so the crop is
        // 2 by 3, with those pixels at (0, 0) and (1, 2).
        Bitmap cropped = editor.cropToContent(picture);
        assertEquals(2, cropped.getWidth());
        assertEquals(3, cropped.getHeight());
        assertEquals(Color.RED, cropped.getPixel(0, 0));
        assertEquals(Color.BLUE, cropped.getPixel(1, 2));
    }
}
