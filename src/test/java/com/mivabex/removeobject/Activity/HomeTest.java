/*
 * Drives the home screen, MainActivity, under Robolectric and follows each button to the screen it
 * opens. The buttons covered are the three tools and their image chooser, the pick result that
 * leads to TouchRetouchActivity, the tutorials menu and the saved-pictures grid. The helpers click
 * a view and take the intent it started, read an intent's target class, and write small JPEG
 * fixtures with a chosen modification time. AppConfig holds static state, pickSource and
 * savedImagePath, that the activities write and the tests check.
 */
package com.mivabex.removeobject.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.VideoView;

import com.mivabex.removeobject.R;
import com.mivabex.removeobject.Subfile.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * JUnit makes a new test instance per test method, so each test gets its own MainActivity
     * already taken through setup(): create, start, postCreate, resume and visible.
     */
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    MainActivity main = controller.get();

    /**
     * Pops the oldest queued intent the activity started; it is null when nothing was started.
     */
    private Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Only explicit intents carry a component; an implicit one makes this throw a
     * NullPointerException.
     */
    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /**
     * Writes a 60x40 JPEG whatever the name's extension, then sets its modification time in
     * milliseconds; the grid test passes 1000000 and 2000000 so the second file counts as newer.
     */
    private static File jpeg(File dir, String name, long modified) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        file.setLastModified(modified);
        return file;
    }

    @Test
    public void toolButtonsSetTheSourceAndOpenTheImageChooser() {
        int[] buttons = {R.id.GalleryBtn, R.id.GalleryBtn1, R.id.GalleryBtn2};
        // Button i sets pickSource to i + 1, so the three tools are 1, 2 and 3, and each opens a
        // chooser wrapping a GET_CONTENT request for images.
        for (int i = 0; i < 3; i++) {
            Intent chooser = click(main, buttons[i]);
            assertEquals(i + 1, AppConfig.pickSource);
            Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
            assertEquals("image/*", pick.getType());
        }
        assertFalse(main.findViewById(R.id.GalleryBtn).isEnabled());
    }

    @Test
    public void cancelledPickEnablesTheButtonAndBackWhileProcessingToastsAndCloses() {
        main.findViewById(R.id.GalleryBtn).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertTrue(main.findViewById(R.id.GalleryBtn).isEnabled());

        // Pressing again starts another pick, so the back press comes while a pick is pending and
        // must toast the processing text and finish.
        main.findViewById(R.id.GalleryBtn).performClick();
        main.onBackPressed();
        assertEquals(main.getString(R.string.text_processing_image), ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
    }

    @Test
    public void closingHomeDeletesTheRetouchCache() throws Exception {
        // The path is built from TouchRetouchActivity.TAG the way the retouch cache is; the file's
        // content and its .png name do not matter, only that it exists before destroy.
        File cache = new File(Environment.getExternalStorageDirectory(), TouchRetouchActivity.TAG + "/.temp/.cache");
        File left = jpeg(cache, "1.png", 0);
        controller.pause().stop().destroy();
        assertFalse(left.exists());
    }

    @Test
    public void cleanUpResultOpensRetouchWithPathAndRotationOrShowsTheError() throws Exception {
        File photo = jpeg(Environment.getExternalStorageDirectory(), "turned.jpeg", 0);
        ExifInterface exif = new ExifInterface(photo.getPath());
        // A 90-degree EXIF rotation on the 60x40 fixture makes the upright picture 40 wide, which
        // the editor's shown bitmap checks below.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        // The result goes straight to onActivityResult with request code 303, and the source set
        // here must come back as the picsource extra.
        AppConfig.pickSource = 2;
        main.onActivityResult(303, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent retouch = shadowOf(main).getNextStartedActivity();
        assertEquals(TouchRetouchActivity.class.getName(), screen(retouch));
        assertEquals(2, retouch.getIntExtra("picsource", 0));
        assertEquals(photo.getPath(), retouch.getStringExtra("picpath"));
        assertEquals("90", retouch.getStringExtra("picorient"));
        TouchRetouchActivity editor = Robolectric.buildActivity(TouchRetouchActivity.class, retouch).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.photo)).getDrawable()).getBitmap();
        assertEquals("turned upright", 40, shown.getWidth());

        // A file URI that cannot be read must give the error toast and start no activity.
        main.onActivityResult(303, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("/missing.jpeg"))));
        assertEquals("The selected image could not be read", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void tutorialsMenuOpensEachToolsLoopingVideoAndBackCloses() {
        TutorialsActivity menu = Robolectric.buildActivity(TutorialsActivity.class, click(main, R.id.tutorials)).setup().get();
        int[] entries = {R.id.for1, R.id.for2, R.id.for3};
        Class<?>[] screens = {RemoveObjectTutorialsActivity.class, RemoveQuickTutorialsActivity.class, ClonetTutorialsActivity.class};
        int[] videos = {R.raw.remove, R.raw.quick, R.raw.clone};
        for (int i = 0; i < 3; i++) {
            Intent open = click(menu, entries[i]);
            assertEquals(screens[i].getName(), screen(open));
            @SuppressWarnings("unchecked")
            Activity tutorial = Robolectric.buildActivity((Class<Activity>) screens[i], open).setup().get();
            SplashTest.assertLoops((VideoView) tutorial.findViewById(R.id.videoView), videos[i]);
            tutorial.findViewById(R.id.back).performClick();
            assertTrue(tutorial.isFinishing());
        }
        menu.findViewById(R.id.back).performClick();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void myCreationsListSavedPicturesNewestFirstAndOpenTheTappedOneForSharing() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), AppConfig.folderName);
        jpeg(dir, "20260101_100000.jpeg", 1000000);
        File newer = jpeg(dir, "20260102_100000.jpeg", 2000000);
        // The grid screen is built from the intent the My Creations button started, and lists
        // files of AppConfig.folderName with the later modification time first.
        Helon_MyCreation creations = Robolectric.buildActivity(Helon_MyCreation.class, click(main, R.id.btn_mycreation)).setup().get();
        GridView grid = (GridView) creations.findViewById(R.id.creation_grid);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(newer, grid.getAdapter().getItem(0));
        assertEquals(android.view.View.GONE, creations.findViewById(R.id.creation_empty).getVisibility());
        // A tap on position 0 with no view stores that file's path in AppConfig.savedImagePath
        // before the share screen starts.
        grid.performItemClick(null, 0, 0);
        assertEquals(newer.getPath(), AppConfig.savedImagePath);
        assertEquals(Helon_ShareActivity.class.getName(), screen(shadowOf(creations).getNextStartedActivity()));
    }

    @Test
    public void myCreationsShowTheirEmptyTextWithoutPictures() {
        // Built with no intent and no pictures written here, so the grid is empty and its empty
        // text shows.
        Helon_MyCreation creations = Robolectric.buildActivity(Helon_MyCreation.class).setup().get();
        assertEquals(android.view.View.VISIBLE, creations.findViewById(R.id.creation_empty).getVisibility());
    }
}
