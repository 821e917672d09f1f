package com.fenvelin.user.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.widget.FrameLayout;

import com.fenvelin.user.data.ApiClient;
import com.fenvelin.user.data.bean.LoginInfo;
import com.fenvelin.user.data.response.ApiResult;
import com.fenvelin.user.manager.DataManager;

import fenvelin.hybridbridge.HybridWebView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;

import server.ApiServer;

/**
 * The replacement server, waiting for the app's calls to it, a
 * tab fragment hosted the way the tab screen hosts it, and the page a web view was given.
 */
final class ScreenTestSupport {

    private ScreenTestSupport() {
    }

    /** (Re)starts the replacement server at the api.host the app is pointed at, with its seed data. */
    static void startServer() {
        try {
            ApiServer.start(URI.create(System.getProperty("api.host", "http://127.0.0.1:18080")).getPort());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Adds the fragment to a visible activity's container, as the tab adapter does. */
    static <F extends Fragment> F host(F fragment) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(android.R.id.custom);
        activity.setContentView(container);
        activity.getFragmentManager().beginTransaction().add(android.R.id.custom, fragment, "tab").commitNow();
        ShadowLooper.idleMainLooper();
        return fragment;
    }

    /** The last page the web view was asked to load, once its load task has run. */
    static String loadedUrl(HybridWebView webView) {
        AccountTestSupport.waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null);
        return shadowOf(webView).getLastLoadedUrl();
    }

    /** Logs the seeded user in through the app's API and keeps the session as the app does. */
    static void loginSeededUser() {
        ApiResult<LoginInfo> login = ApiClient.api.login("13800000000", "123456").toBlocking().first();
        DataManager.getInstance().put(DataManager.KEY_LOGIN_INFO, login.getData());
    }
}
