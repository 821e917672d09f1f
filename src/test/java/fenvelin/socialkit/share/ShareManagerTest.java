/*
 * Starts a share from a bare host activity, takes the intent the host started for a result, and
 * builds the named share screen from that same intent. Each share screen must finish on its own
 * once the main looper is idle, and its result intent carries the outcome under share_state.
 */
package fenvelin.socialkit.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fenvelin.user.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * A share opens the platform's share screen, which reports the result back; the platforms' apps
 * are not installed here, so WeChat fails and QQ cancels.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareManagerTest {

    static class Listener implements ShareListener {
        Platform platform;

        @Override
        public void onShare(Activity activity, Platform platform) {
            this.platform = platform;
        }
    }

    /**
     * Returns the result the screen set before finishing, which is what the host would get back in
     * onActivityResult.
     */
    static Intent runShare(Class<? extends Activity> screen, ShadowActivity.IntentForResult opened) {
        Activity share = Robolectric.buildActivity(screen, opened.intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(share.isFinishing());
        return shadowOf(share).getResultIntent();
    }

    @Test
    public void timelineShareRunsInWeixinEntryAndFails() {
        Listener listener = new Listener();
        // The listener is set through a static method, so it stays set after this test ends.
        ShareManager.setListener(listener);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShareData data = new ShareData();
        data.title = "婚礼请柬";
        data.url = "http://m.wedding.example/card/1";
        ShareManager.share(host, Platform.TIMELINE, data);

        // The listener hears the chosen platform during share, before any share screen runs.
        assertSame(Platform.TIMELINE, listener.platform);
        ShadowActivity.IntentForResult opened = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(WXEntryActivity.class.getName(), opened.intent.getComponent().getClassName());
        // The host must get the share result back under this request code.
        assertEquals(1008, opened.requestCode);
        Intent result = runShare(WXEntryActivity.class, opened);
        // Using -1 as the default tells a missing share_state apart from any state the screen
        // sets.
        assertEquals(2, result.getIntExtra("share_state", -1));
    }

    @Test
    public void qqShareIsCancelled() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShareData data = new ShareData();
        data.title = "下载APP";
        data.url = "http://m.wedding.example/app/download.html";
        ShareManager.share(host, Platform.QQ, data);

        ShadowActivity.IntentForResult opened = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(QQShareActivity.class.getName(), opened.intent.getComponent().getClassName());
        Intent result = runShare(QQShareActivity.class, opened);
        // The QQ screen also names the platform in its result, as the enum constant's name.
        assertEquals(Platform.QQ.name(), result.getStringExtra("share_plantform"));
        assertEquals(1, result.getIntExtra("share_state", -1));
    }
}
