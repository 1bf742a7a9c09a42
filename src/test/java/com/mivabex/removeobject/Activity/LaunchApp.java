/*
 * Opens whatever activity the package manager returns as the launch intent, lays its window out
 * and renders the decor view into a bitmap; the test asserts nothing, so it fails only when
 * resolving, launching, drawing or writing throws.
 */
package com.mivabex.removeobject.Activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: launches the activity that the manifest's MAIN/LAUNCHER filter names, under
 * Robolectric as the Android host, and writes a picture of its screen to target/launch.png.
 * Run: mvn -B test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent is null when the manifest names no launcher activity, and the next
        // line then throws.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        View screen = Robolectric.buildActivity(type, launcher).setup().visible().get().getWindow().getDecorView();
        // The size comes from the laid-out decor view; Bitmap.createBitmap throws when either side
        // is zero.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // A relative path resolves against the working directory; making it absolute lets the
        // printed path show where the picture went.
        File file = new File("target/launch.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Launch screen: " + file);
    }
}
