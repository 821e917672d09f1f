package com.fenvelin.user.ui;

import android.view.View;

import com.fenvelin.user.data.ApiClient;
import com.fenvelin.user.data.Server;
import com.fenvelin.user.data.bean.DiaryEvent;
import com.fenvelin.user.data.bean.DiaryEventInfo;
import com.fenvelin.user.data.bean.LoginInfo;
import com.fenvelin.user.manager.DataManager;

import org.robolectric.shadows.ShadowLooper;

import java.net.URI;
import java.util.function.BooleanSupplier;

import server.ApiServer;

/**
 * What the diary tests share: the replacement server, users registered and signed in through the
 * app's own API, entries published through it, and waiting for the app's replies.
 */
final class DiaryTestSupport {

    private DiaryTestSupport() {
    }

    static void startServer() throws Exception {
        ApiServer.start(URI.create(System.getProperty("api.host", "http://127.0.0.1:18080")).getPort());
        DataManager.getInstance().logout();
    }

    /** Registers the phone (first time) and keeps its session as the app's log-in does. */
    static LoginInfo signIn(String phone) {
        if (ApiServer.backend().sentCode(phone, 0) == null) {
            Server.userApi.authcode(phone, 0).toBlocking().first();
            Server.userApi.regist(phone, "secret1", ApiServer.backend().sentCode(phone, 0)).toBlocking().first();
        }
        LoginInfo info = Server.userApi.login(phone, "secret1").toBlocking().first().getData();
        DataManager.getInstance().put(DataManager.KEY_LOGIN_INFO, info);
        return info;
    }

    /** An experience entry (type 1, no pictures) in the signed-in user's diary. */
    static DiaryEvent publish(LoginInfo user, String text) {
        return ApiClient.service.publishDiary(user.getDiary().getDiaryId(), text, 1, null, null, null, null, null, null)
                .toBlocking().first().getData().get(0);
    }

    static DiaryEventInfo eventInfo(String eventId) {
        return ApiClient.api.getEventById(eventId).toBlocking().first().getData().get(0);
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

    /** Lays a view tree out at a phone's size, so lists create their rows. */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
