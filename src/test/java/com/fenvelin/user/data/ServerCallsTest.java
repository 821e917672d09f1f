/*
 * Drives real network calls through the app's Server and ApiClient interfaces, and an upload
 * through the Qiniu SDK, against the replacement server. A static block fixes api.host before
 * anything reads it, and the server is started once for the class and stopped after it. Rx calls
 * are made synchronous with toBlocking().first(). Callback-style results are polled while the main
 * looper is idled. Uploaded bytes are fetched back through the app's URL fixers to show they
 * round-trip.
 */
package com.fenvelin.user.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.bumptech.glide.load.model.GlideUrl;
import com.fenvelin.user.data.api.CardApi;
import com.fenvelin.user.data.api.IndexApi;
import com.fenvelin.user.data.bean.Banner;
import com.fenvelin.user.data.bean.Case;
import com.fenvelin.user.data.bean.HomeBanner;
import com.fenvelin.user.data.bean.LoginInfo;
import com.fenvelin.user.data.bean.PostItem;
import com.fenvelin.user.data.bean.QiniuToken;
import com.fenvelin.user.data.bean.User;
import com.fenvelin.user.data.response.ApiResponse;
import com.fenvelin.user.data.response.ApiResult;
import com.fenvelin.user.data.result.ListResult;
import com.fenvelin.user.manager.DataManager;
import com.fenvelin.user.util.ImgUrlFixer;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;

import retrofit.mime.TypedFile;
import server.ApiServer;

/**
 * Calls through the app's own Server and ApiClient, and an upload through Qiniu's SDK, against the
 * replacement server started on the api.host port.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, manifest = Config.NONE)
public class ServerCallsTest {

    static {
        // The static block runs before startServer, so a run without the property still gets a
        // host and port.
        if (System.getProperty("api.host") == null) {
            System.setProperty("api.host", "http://127.0.0.1:18080");
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        // Only the port of api.host is used; the server listens there for the whole class.
        ApiServer.start(URI.create(System.getProperty("api.host")).getPort());
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    @Test
    public void homeTabDataComesFromTheServer() {
        // toBlocking().first() waits on the test thread for the single reply, so the assertions
        // see real server data.
        ListResult<HomeBanner> banners = Server.homeApi.banners(0).toBlocking().first();
        assertTrue(banners.success());
        assertEquals("/files/banner1.jpg", banners.getData().get(0).getPicture());

        ArrayList<Banner> modules = IndexApi.getModules().toBlocking().first().getData();
        assertEquals("婚礼案例", modules.get(0).getName());
        ArrayList<Case> cases = IndexApi.getCases().toBlocking().first().getData();
        assertEquals("森系草坪婚礼", cases.get(0).getTheme());
    }

    @Test
    public void postsArePagedByStartAndSize() {
        // With start 3 and size 3 only p4 comes back, so the server holds four posts; start 4 is
        // past the end and gives an empty list, not an error.
        ArrayList<PostItem> last = Server.homeApi.posts(3, 3).toBlocking().first().getData();
        assertEquals(1, last.size());
        assertEquals("p4", last.get(0).getId());
        assertTrue(Server.homeApi.posts(4, 3).toBlocking().first().getData().isEmpty());
    }

    @Test
    public void registeredPhoneLogsInAndWrongPasswordIsRefused() {
        String phone = "13900000007";
        ApiResponse<Void> sent = ApiClient.auth.sendPasscode(phone, 0).toBlocking().first();
        assertTrue(sent.success());

        // A wrong passcode is refused with the server's description, not with an exception.
        ApiResult<User> wrongCode = ApiClient.auth.register(phone, "pw123456", "000000x", "android").toBlocking().first();
        assertEquals("验证码错误", wrongCode.getDesc());

        // The code the backend recorded for this phone and type 0, the same type passed to
        // sendPasscode.
        String code = ApiServer.backend().sentCode(phone, 0);
        ApiResult<User> registered = ApiClient.auth.register(phone, "pw123456", code, "android").toBlocking().first();
        assertTrue(registered.success());
        assertEquals(phone, registered.getData().getPhone());

        ApiResult<LoginInfo> login = ApiClient.api.login(phone, "pw123456").toBlocking().first();
        assertTrue(login.success());
        assertEquals(registered.getData().getUserId(), login.getData().getUser().getUserId());
        assertNotNull(login.getData().getToken());

        // Registration does not accept any password; a wrong one gives code 100002.
        ApiResult<LoginInfo> refused = ApiClient.api.login(phone, "not-the-password").toBlocking().first();
        assertFalse(refused.success());
        assertEquals("100002", refused.getCode());
        assertEquals("密码错误", refused.getDesc());
    }

    @Test
    public void failedReplyReachesFaildNotSuccess() throws Exception {
        final String[] seen = new String[2];
        // Each path writes seen[0], so the poll below ends as soon as any of success, faild or
        // error has been called.
        new Callback<Void>() {
            @Override
            public void success(Void data) {
                seen[0] = "success";
            }

            @Override
            public void faild(String code, String desc) {
                seen[0] = code;
                seen[1] = desc;
            }

            @Override
            public void error(Throwable e) {
                seen[0] = "error " + e;
            }
        }.accept(Server.diaryApi.like("e1"));

        // Waits up to 500 × 10 ms = 5 s, idling the main looper each round so that anything the
        // call posted there runs.
        for (int i = 0; i < 500 && seen[0] == null; i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        // Liking without a session is answered with code 200001, and it must reach faild rather
        // than success.
        assertEquals("200001", seen[0]);
        assertEquals("请先登录", seen[1]);
    }

    @Test
    public void qiniuUploadWithAServerTokenAnswersTheImageId() throws Exception {
        QiniuToken token = CardApi.service.getQiniuToken(1).toBlocking().first().getData();
        // The upload goes to the zone ApiHost gives, with the key and token the server issued.
        Configuration config = new Configuration.Builder().zone(ApiHost.qiniuZone()).build();
        final JSONObject[] answer = new JSONObject[1];
        new UploadManager(config).put(new byte[]{1, 2, 3}, token.getKey(), token.getToken(),
                (key, info, response) -> answer[0] = response, null);
        // The same 5 s poll as above, ending once the completion handler has stored the response.
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(answer[0].getString("img_id").startsWith("img"));
        assertEquals(token.getKey(), answer[0].getString("key"));
        // The sized 90×160 URL built from img_id must return exactly the three uploaded bytes.
        assertArrayEquals(new byte[]{1, 2, 3}, fetch(ImgUrlFixer.fix7niuUrl(answer[0].getString("img_id"), 90, 160)));
    }

    /** An uploaded avatar's key, made a sized picture URL by the app, reaches the stored bytes. */
    @Test
    public void uploadedAvatarUrlFetchesTheStoredBytes() throws Exception {
        File file = File.createTempFile("avatar", ".png");
        Files.write(file.toPath(), new byte[]{4, 5, 6});
        // Stores a real login in DataManager so that editavatar runs as a logged-in user; the
        // finally block logs out again, so later tests start with no session.
        DataManager.getInstance().put(DataManager.KEY_LOGIN_INFO, Server.userApi.login("13800000000", "123456").toBlocking().first().getData());
        try {
            String key = Server.userApi.editavatar(new TypedFile("image/png", file)).toBlocking().first().getData();
            assertArrayEquals(new byte[]{4, 5, 6}, fetch(ImgUrlFixer.fixAliAvatarImgUrl(key)));
        } finally {
            DataManager.getInstance().logout();
        }
    }

    /** The bytes at a picture URL, requested as Glide requests it. */
    static byte[] fetch(String url) throws Exception {
        // GlideUrl turns the string into a URL the same way Glide does before loading it.
        try (InputStream in = new GlideUrl(url).toURL().openStream()) {
            return in.readAllBytes();
        }
    }
}
