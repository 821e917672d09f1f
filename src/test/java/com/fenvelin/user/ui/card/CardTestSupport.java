package com.fenvelin.user.ui.card;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.fenvelin.user.data.ApiClient;
import com.fenvelin.user.data.bean.LoginInfo;
import com.fenvelin.user.manager.DataManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.ApiServer;

/**
 * Shared steps of the e-card tests, which extend it: the replacement server on the api.host port
 * for each test class, a logged-in user, waiting for replies, and a template folder like the ones
 * the server's zips hold.
 */
public class CardTestSupport {

    static {
        if (System.getProperty("api.host") == null) {
            System.setProperty("api.host", "http://127.0.0.1:18080");
        }
    }

    @BeforeClass
    public static void startServer() throws IOException {
        ApiServer.start(URI.create(System.getProperty("api.host")).getPort());
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    /** Registers a new phone user, logs in and keeps the session as the app does. */
    static LoginInfo login(String phone) {
        ApiClient.auth.sendPasscode(phone, 0).toBlocking().first();
        String code = ApiServer.backend().sentCode(phone, 0);
        ApiClient.auth.register(phone, "pw123456", code, "android").toBlocking().first();
        LoginInfo info = ApiClient.api.login(phone, "pw123456").toBlocking().first().getData();
        DataManager.getInstance().put(DataManager.KEY_LOGIN_INFO, info);
        return info;
    }

    /** Runs the main looper until the condition holds (replies arrive from worker threads). */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** The next service the app started of this class, skipping the others it started. */
    static Intent nextService(Class<?> service) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (service.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    /** A template folder: its data.json with one cover frame and one page frame, c.png and 1.png. */
    static File templateDir(File parent, String id, int version) throws IOException {
        File dir = new File(parent, id + "_" + version);
        dir.mkdirs();
        String json = "{\"id\":\"" + id + "\",\"tpl_version\":" + version + ",\"main_color\":\"#FF3DA5\","
                + "\"cover_img_id\":\"cover-" + id + "\",\"tpl_img1\":\"tplimg1-" + id + "\","
                + "\"coverFrameList\":[{\"id\":\"f0\",\"sx\":100,\"sy\":200,\"ex\":1142,\"ey\":1400}],"
                + "\"tplImg1FrameList\":[{\"id\":\"f1\",\"sx\":100,\"sy\":100,\"ex\":1142,\"ey\":1200}]}";
        try (Writer w = new OutputStreamWriter(new FileOutputStream(new File(dir, "data.json")), "UTF-8")) {
            w.write(json);
        }
        png(new File(dir, "c.png"), 124, 220);
        png(new File(dir, "1.png"), 124, 220);
        return dir;
    }

    static File png(File file, int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFFFE0F0);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
