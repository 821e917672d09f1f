/*
 * Opens the video screen with a url extra and checks that it asks for landscape and finishes once
 * playback completes.
 */
package com.fenvelin.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The video screen the empty preparation tab opens: landscape, and closed when playback ends.
 */
@RunWith(RobolectricTestRunner.class)
public class VedioActivityTest {

    @Test
    public void playsLandscapeAndClosesAtTheEnd() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VedioActivity.class);
        intent.putExtra("url", "http://127.0.0.1:18080/files/video1.mp4");
        VedioActivity activity = Robolectric.buildActivity(VedioActivity.class, intent).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        // Calls the playback-completion callback directly with no player, as the media player
        // would at the end.
        activity.onCompletion(null);
        assertTrue(activity.isFinishing());
    }
}
