/*
 * Covers the splash screen and what it leads to: onboarding on first run, the store, share and
 * more-apps links, the more-apps screen and the rating prompt's thresholds. launch() builds a
 * fresh splash through setup(), and click() returns the intent a view started. Preferences written
 * earlier in a test are still there when the same test launches a screen again, which the
 * onboarding and rating tests use to check a later launch.
 */
package com.mivabex.removeobject.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.VideoView;

import com.facebook.ads.AdView;
import com.mivabex.removeobject.R;
import com.mivabex.removeobject.app.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private Helon_Splash_Activity launch() {
        return Robolectric.buildActivity(Helon_Splash_Activity.class).setup().get();
    }

    private Intent click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Checks that a tutorial or onboarding video is this raw clip, playing, and set to loop. */
    static void assertLoops(VideoView video, int raw) {
        // The video URI must end in the raw resource's numeric id. The prepared listener is called
        // by hand with a new MediaPlayer, so looping must be switched on inside that listener.
        ShadowVideoView shadow = shadowOf(video);
        assertTrue(shadow.getVideoURIString().endsWith("/" + raw));
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
        MediaPlayer player = new MediaPlayer();
        shadow.getOnPreparedListener().onPrepared(player);
        assertTrue(player.isLooping());
    }

    @Test
    public void launchShowsToolbarButtonsAndBannerHidesStatusBarAndAsksForStorage() {
        Helon_Splash_Activity splash = launch();
        assertEquals("Remove Object", ((Toolbar) splash.findViewById(R.id.toolbar)).getTitle());
        assertEquals("Remove Object", AppInfo.appName);
        // Only the presence of click listeners is checked here; what each button opens is checked
        // in a later test.
        for (int id : new int[]{R.id.start, R.id.btnrate, R.id.btnshare, R.id.btnmore})
            assertTrue(splash.findViewById(id).hasOnClickListeners());
        assertTrue(((ViewGroup) splash.findViewById(R.id.banner_container)).getChildAt(0) instanceof AdView);
        // The storage permissions must be asked for together with request code 10.
        assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(10, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
    }

    @Test
    public void onboardingOnFirstLaunchShowsThreeLoopingVideoPagesUntilGetStarted() {
        ShadowActivity splash = shadowOf(launch());
        splash.getNextStartedActivity(); // the storage permission request, started last
        Intent onboarding = splash.getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), onboarding.getComponent().getClassName());
        StartActivity start = Robolectric.buildActivity(StartActivity.class, onboarding).setup().get();
        ViewPager pager = (ViewPager) start.findViewById(R.id.viewpager);
        ViewGroup dots = (ViewGroup) start.findViewById(R.id.dots_indicator);
        String[] titles = {"Object Removal", "Quick Repair", "Clone Stamp"};
        int[] videos = {R.raw.remove, R.raw.quick, R.raw.clone};
        assertEquals(3, dots.getChildCount());
        for (int page = 0; page < 3; page++) {
            // At each page the dot for that page must be white and the others grey.
            pager.setCurrentItem(page, false);
            for (int dot = 0; dot < 3; dot++)
                assertEquals(dot == page ? Color.WHITE : Color.GRAY, ((ColorDrawable) dots.getChildAt(dot).getBackground()).getColor());
            boolean shown = false;
            // The pager can hold neighbouring pages as children too, so the page is found by its
            // title rather than by child index.
            for (int i = 0; i < pager.getChildCount(); i++) {
                View item = pager.getChildAt(i);
                if (titles[page].equals(((TextView) item.findViewById(R.id.textView)).getText().toString())) {
                    assertLoops((VideoView) item.findViewById(R.id.videoView), videos[page]);
                    shown = true;
                }
            }
            assertTrue(titles[page], shown);
        }
        // The get-started button is taken as the last child of the layout set as the activity's
        // content.
        ViewGroup screen = (ViewGroup) ((ViewGroup) start.findViewById(android.R.id.content)).getChildAt(0);
        screen.getChildAt(screen.getChildCount() - 1).performClick();
        assertTrue(start.isFinishing());
        // A new splash after this starts only the storage permission intent.
        assertTrue(start.getSharedPreferences("WIPE_OUT", Context.MODE_PRIVATE).getBoolean("GET_STARTED", false));
        splash = shadowOf(launch());
        splash.getNextStartedActivity();
        assertNull("not on the next launch", splash.getNextStartedActivity());
    }

    @Test
    public void buttonsOpenHomeStorePageShareDeveloperPageAndBackOpensMoreApps() {
        Helon_Splash_Activity splash = launch();
        // Start opens home, rate opens the app's own store page, share wraps the store link and
        // the shareSubject string in a chooser, and more opens a developer page.
        assertEquals(MainActivity.class.getName(), click(splash, R.id.start).getComponent().getClassName());
        assertEquals("market://details?id=com.mivabex.removeobject", click(splash, R.id.btnrate).getDataString());
        Intent chooser = click(splash, R.id.btnshare);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://play.google.com/store/apps/details?id=com.mivabex.removeobject", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(splash.getString(R.string.shareSubject), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Developer", click(splash, R.id.btnmore).getDataString());
        splash.onBackPressed();
        assertEquals(MoreApps.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void moreAppsOpensTheirStorePagesExitsHomeAndCancels() {
        MoreApps more = Robolectric.buildActivity(MoreApps.class).setup().get();
        assertEquals("market://details?id=com.sampledev.pipcamera", click(more, R.id.imageView1).getDataString());
        assertEquals("market://details?id=com.sampledev.dslrblurcamera", click(more, R.id.imageView2).getDataString());
        assertEquals("market://details?id=com.sampledev.emojicontact", click(more, R.id.imageView3).getDataString());
        // Exit sends a HOME-category intent and finishes; cancel is checked on a new instance
        // because this one is already finishing.
        Intent home = click(more, R.id.exit);
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(more.isFinishing());
        more = Robolectric.buildActivity(MoreApps.class).setup().get();
        more.findViewById(R.id.cancel).performClick();
        assertTrue(more.isFinishing());
    }

    @Test
    public void ratingPromptWaitsForSevenDaysAndFiveLaunches() {
        // Each setup() counts one launch; five launches on the install day show no dialog, since
        // the day threshold is not yet met.
        for (int launch = 1; launch <= 5; launch++) {
            Robolectric.buildActivity(MoreApps.class).setup();
            assertNull("installed today", ShadowDialog.getLatestDialog());
        }
        // get() without setup() runs no lifecycle callback, so this instance counts no launch and
        // only supplies a Context for the rate_prompt preferences.
        Context context = Robolectric.buildActivity(MoreApps.class).get();
        // 8 * 24 * 3600 * 1000L = 691,200,000 ms puts the install date eight days back; commit()
        // writes at once, so the next launch reads these values.
        context.getSharedPreferences("rate_prompt", Context.MODE_PRIVATE).edit()
                .putLong("installed", System.currentTimeMillis() - 8 * 24 * 3600 * 1000L).putInt("launches", 3).commit();
        // The stored 3 becomes 4 launches, still below the threshold; the next launch makes 5 and
        // the dialog shows.
        Robolectric.buildActivity(MoreApps.class).setup();
        assertNull("four launches", ShadowDialog.getLatestDialog());
        Robolectric.buildActivity(MoreApps.class).setup();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
