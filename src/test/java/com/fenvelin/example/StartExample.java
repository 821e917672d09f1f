/*
 * Launches BootActivity under Robolectric with native graphics, lets the splash hand over, then
 * builds the activity it started, prints the visible texts of both screens and writes a PNG of the
 * second to target/start.png; the finally block stops ApiServer on every path.
 */
package com.fenvelin.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvelin.user.ui.BootActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import server.ApiServer;

/**
 * The README's start command: does the Android host's part. The replacement server is started by
 * TestApp; this launches the launcher activity, lets the splash hand over, prints the screen's texts and saves a picture of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        try {
            Activity boot = Robolectric.buildActivity(BootActivity.class).setup().get();
            print(boot);
            // Runs the main-looper tasks due in the next 3 s of Robolectric time, which is where
            // the boot screen starts the next activity.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            Intent next = shadowOf(boot).getNextStartedActivity();
            // The class named by the intent's component is loaded and checked to be an Activity;
            // asSubclass throws ClassCastException otherwise.
            Activity shown = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // Twenty rounds of 100 ms real sleep, about 2 s in all, let background threads finish,
            // and each idle runs what they posted to the main thread.
            for (int i = 0; i < 20; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            print(shown);
            View root = shown.getWindow().getDecorView();
            // setup has laid out the decor view; createBitmap throws if either size is 0.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen saved to target/start.png");
        } finally {
            ApiServer.stop();
        }
    }

    static void print(Activity activity) {
        System.out.println("on screen: " + activity.getClass().getName());
        texts(activity.getWindow().getDecorView());
    }

    /**
     * An invisible or gone view is skipped with its whole subtree, and empty texts are not
     * printed.
     */
    static void texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i));
            }
        }
    }
}
