package com.fenvelin.user.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.fenvelin.user.data.Server;
import com.fenvelin.user.data.bean.LoginInfo;
import com.fenvelin.user.manager.DataManager;

import org.robolectric.shadows.ShadowLooper;

import java.net.URI;
import java.util.function.BooleanSupplier;

import server.ApiServer;

/**
 * What the preparation and task tests share: the replacement server on the api.host port, a user
 * registered and signed in through the app's own API, and waiting for the app's network replies.
 */
final class TaskTestUser {

    static void startServer() throws Exception {
        ApiServer.start(URI.create(System.getProperty("api.host", "http://127.0.0.1:18080")).getPort());
    }

    /** Registers the phone through the API (first time) and keeps the session as the app's log-in does. */
    static LoginInfo signIn(String phone) {
        if (ApiServer.backend().sentCode(phone, 0) == null) {
            Server.userApi.authcode(phone, 0).toBlocking().first();
            Server.userApi.regist(phone, "secret1", ApiServer.backend().sentCode(phone, 0)).toBlocking().first();
        }
        LoginInfo info = Server.userApi.login(phone, "secret1").toBlocking().first().getData();
        DataManager.getInstance().put(DataManager.KEY_LOGIN_INFO, info);
        return info;
    }

    /** Runs the main looper until the condition holds (replies arrive on other threads). */
    static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lays a view tree out at a phone's size, so lists and pagers create their rows. */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void clickPositive(Dialog dialog) {
        View button = dialog instanceof android.app.AlertDialog
                ? ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
        button.performClick();
    }

    private TaskTestUser() {
    }
}
