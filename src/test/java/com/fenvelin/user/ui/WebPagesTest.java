/*
 * Opens web screens and drives the page bridge by calling HybridWebView's function manager
 * directly. Replies go back to the page as javascript: URLs loaded into the web view. The shadow
 * web view records those URLs, so tests read its last loaded URL. The older H5WebView is tested
 * through its own web interface.
 */
package com.fenvelin.user.ui;

import static com.fenvelin.user.ui.ScreenTestSupport.loadedUrl;
import static com.fenvelin.user.ui.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.fenvelin.user.R;

import com.fenvelin.user.widget.H5WebView;

import fenvelin.hybridbridge.HybridWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A web screen loads the url it is opened with; pages reach the app through the bridge
 * object "Native" (open a page, set the title, ask for the app's information).
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @Before
    public void startServer() {
        ScreenTestSupport.startServer();
    }

    /**
     * The shadow web view only records the URL and loads nothing, so this host is never contacted.
     */
    static final String PAGE = "http://m.wedding-app.example/inner/caseview?id=c1";

    @Test
    public void webScreenLoadsItsUrlAndAnswersTheBridge() {
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        // H5Activity.open only builds and starts the intent; the test then starts the screen
        // itself from that intent.
        H5Activity.open(opener, PAGE, null);
        Intent intent = shadowOf(opener).getNextStartedActivity();
        H5Activity activity = Robolectric.buildActivity(H5Activity.class, intent).setup().get();
        HybridWebView webView = activity.h5View.getWebView();
        assertEquals(PAGE, loadedUrl(webView));

        webView.getFuncManager().call("action",
                "{\"action\":\"setTitle\",\"data\":{\"title\":\"案例详情\"}}", null);
        waitFor(() -> "案例详情".equals(((TextView) activity.titleView.findViewById(R.id.textTitle)).getText().toString()));

        webView.getFuncManager().call("action",
                "{\"action\":\"openUrl\",\"data\":{\"url\":\"http://m.wedding-app.example/school/view/p1\",\"type\":1,\"title\":\"学堂\"}}", null);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("学堂", next.getStringExtra("title"));

        // The third argument is the callback id. The reply loads window.ZWCallbacks['7'] with
        // 'success' and data that includes the platform.
        webView.getFuncManager().call("appInfo", "{}", "7");
        waitFor(() -> shadowOf(webView).getLastLoadedUrl().startsWith("javascript:window.ZWCallbacks['7']('success'"));
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("'platform':'android'"));

        // An unknown function name is answered with 'error' on its own callback id, here 8.
        webView.getFuncManager().call("nothing", "{}", "8");
        waitFor(() -> shadowOf(webView).getLastLoadedUrl().startsWith("javascript:window.ZWCallbacks['8']('error'"));
    }

    @Test
    public void oldWebViewOpensTypeOneLinksInANewScreen() {
        // Built on the application context, so a screen opened from it shows up in the application
        // shadow's started activities.
        H5WebView webView = new H5WebView(RuntimeEnvironment.getApplication());
        webView.getWebInterface().call("openUrl", "{\"url\":\"http://m.wedding-app.example/inner/teams\",\"type\":1}");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://m.wedding-app.example/inner/teams", next.getStringExtra("url"));

        // Malformed JSON starts nothing; the null assert shows no second activity was started.
        webView.getWebInterface().call("openUrl", "not json");
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
