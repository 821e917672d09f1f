/*
 * Drives the sign-in screens against the local ApiServer, which seeds data and records the
 * passcodes it sends. Each test starts the server and hooks a request recorder into the shared
 * OkHttp client. After the test, every recorded URL is checked for credentials in the query
 * string. Most flows open a screen, fill its fields and click, then pass the finished screen's
 * result intent back to its opener by hand. Because server replies arrive off the main thread, the
 * tests poll with waitFor.
 */
package com.fenvelin.user.ui;

import static com.fenvelin.user.ui.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenvelin.user.data.Server;
import com.fenvelin.user.manager.DataManager;
import com.fenvelin.user.wxapi.WXEntryActivity;
import com.squareup.okhttp.Interceptor;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import fenvelin.socialkit.auth.AuthCallbackRecevier;
import fenvelin.socialkit.auth.SocialAuth;
import fenvelin.socialkit.share.Platform;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import server.ApiServer;

/**
 * Register, log in, and the sign-in rules.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /** The address of every request sent; passwords and passcodes travel in the body instead. */
    final List<String> addresses = new CopyOnWriteArrayList<>();
    /**
     * Records each request's full URL before passing the request on unchanged. The list is a
     * CopyOnWriteArrayList because OkHttp calls this on its own threads while tearDown reads the
     * list on the test thread.
     */
    final Interceptor recorder = chain -> {
        addresses.add(chain.request().urlString());
        return chain.proceed(chain.request());
    };

    /**
     * Server.client is shared by every test, so the recorder is added here and must be removed in
     * tearDown; otherwise recorders from earlier tests would keep adding to their own lists.
     */
    @Before
    public void setUp() throws Exception {
        AccountTestSupport.startServer();
        Server.client.interceptors().add(recorder);
    }

    /**
     * The URL check runs after the server stops, so it covers every request the test made. A URL
     * like ".../login?phone=1&password=x" matches the pattern and fails the test even if the
     * test's own asserts passed.
     */
    @After
    public void tearDown() {
        Server.client.interceptors().remove(recorder);
        ApiServer.stop();
        for (String address : addresses) {
            assertFalse(address, address.matches(".*[?&](password|vcode)=.*"));
        }
    }

    /**
     * Follows the whole path: auth screen, register screen, server passcode, then the result
     * handed back to the auth screen, which logs in.
     */
    @Test
    public void newUserRegistersFromAuthScreenAndIsLoggedIn() {
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        auth.textRegist.performClick();
        ShadowActivity.IntentForResult opened = shadowOf(auth).getNextStartedActivityForResult();
        assertEquals(RegistActivity.class.getName(), opened.intent.getComponent().getClassName());

        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class, opened.intent).setup().get();
        regist.editPhone.setText("13800000001");
        regist.textGetPasscode.performClick();
        // sentCode reads the code the server stored for this phone. The second argument differs
        // per flow in these tests: 0 when registering, 1 for the reset, 2 when binding.
        waitFor(() -> ApiServer.backend().sentCode("13800000001", 0) != null);
        // The countdown runs and the button waits for it.
        waitFor(() -> !regist.textGetPasscode.isEnabled());
        regist.editPasscode.setText(ApiServer.backend().sentCode("13800000001", 0));
        regist.editPassword.setText("secret1");
        regist.btnConfirm.performClick();
        waitFor(regist::isFinishing);

        Intent result = shadowOf(regist).getResultIntent();
        // Delivers the register screen's result to the auth screen as if it had come back from the
        // started activity. Without this the auth screen never learns of the new account.
        shadowOf(auth).receiveResult(opened.intent, Activity.RESULT_OK, result);
        // Runs main-looper tasks posted with a delay of up to 600 ms, so that delayed work the
        // auth screen scheduled after the result gets to run.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        waitFor(() -> DataManager.getInstance().isLoggedIn());
        assertEquals("13800000001", DataManager.getInstance().getLoginInfo().getUser().getPhone());
        // The login event closes the auth screen.
        waitFor(auth::isFinishing);
    }

    /**
     * The phone check happens on the click itself, before any request, so the toast and focus can
     * be asserted right away without waitFor.
     */
    @Test
    public void emptyPhoneIsRefusedWithoutARequest() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.editPassword.setText("secret1");
        login.btnConfirm.performClick();
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(login.editPhone.hasFocus());
        assertFalse(DataManager.getInstance().isLoggedIn());
    }

    @Test
    public void wrongPasswordIsRefusedByTheServer() {
        // Creates the account on the server first, then logs out so the only session afterwards
        // can come from this screen.
        AccountTestSupport.registerAndLogin("13800000002", "secret1");
        DataManager.getInstance().logout();

        Intent intent = new Intent().putExtra("phone", "13800000002").putExtra("password", "wrong99");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // Both prefilled values are well-formed, so the login starts by itself.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(DataManager.getInstance().isLoggedIn());
        assertFalse(login.isFinishing());
    }

    /**
     * Clicking the WeChat button here ends in the failure toast, with no screen opened and no
     * session stored.
     */
    @Test
    public void weixinSignInReachesTheStandInAndReturnsToTheAuthScreen() {
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        auth.btnWeixin.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("微信授权失败", ShadowToast.getTextOfLatestToast());
        assertFalse(auth.isFinishing());
        assertNull(shadowOf(auth).getNextStartedActivity());
        assertFalse(DataManager.getInstance().isLoggedIn());
    }

    /** Only a WeChat reply that carries the state of the app's own request goes on to sign in. */
    @Test
    public void weixinReplyWithoutTheRequestsStateIsRefused() {
        // The button click makes the app record the state of its own request, which the second
        // reply below reuses.
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        auth.btnWeixin.performClick();
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp reply = new SendAuth.Resp(new Bundle());
        reply.code = "wx-code-1";
        reply.state = "login0";
        // Clears the toast left by the button click, so the waitFor below only passes on a toast
        // from this reply.
        ShadowToast.reset();
        entry.onResp(reply);
        waitFor(() -> "微信授权失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(auth).getNextStartedActivityForResult());

        // Replaces "login0" with the state the app recorded, so this time the reply is accepted.
        reply.state = SocialAuth.state;
        entry.onResp(reply);
        // a WeChat account the server has never seen is bound to a phone
        waitFor(() -> shadowOf(auth).peekNextStartedActivityForResult() != null);
        // The expected openid is the reply's code with a "wx-" prefix, so "wx-code-1" becomes
        // "wx-wx-code-1".
        assertEquals("wx-wx-code-1", shadowOf(auth).getNextStartedActivityForResult().intent.getStringExtra("openid"));
    }

    /**
     * Reset with a wrong passcode first, then the sent one; the login screen logs in with the
     * password it gets back.
     */
    @Test
    public void resetPasswordHandsTheNewPasswordBackForLogin() {
        AccountTestSupport.registerAndLogin("13800000003", "secret1");
        DataManager.getInstance().logout();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.editPhone.setText("13800000003");
        login.textForget.performClick();
        ShadowActivity.IntentForResult opened = shadowOf(login).getNextStartedActivityForResult();
        // The forgot-password link opens the register screen with request code 1; the phone typed
        // on the login screen goes with it.
        assertEquals(1, opened.requestCode);

        RegistActivity reset = Robolectric.buildActivity(RegistActivity.class, opened.intent).setup().get();
        assertEquals("13800000003", reset.editPhone.getText().toString());
        reset.textGetPasscode.performClick();
        waitFor(() -> ApiServer.backend().sentCode("13800000003", 1) != null);
        // A wrong passcode is refused and the screen stays.
        reset.editPasscode.setText("000000x");
        reset.editPassword.setText("newpass1");
        reset.btnConfirm.performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reset.isFinishing());

        reset.editPasscode.setText(ApiServer.backend().sentCode("13800000003", 1));
        reset.btnConfirm.performClick();
        waitFor(reset::isFinishing);
        shadowOf(login).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(reset).getResultIntent());
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        waitFor(() -> DataManager.getInstance().isLoggedIn());
        // Logging in again with "newpass1" proves the server stored the new password.
        assertNotNull(AccountTestSupport.login("13800000003", "newpass1"));
    }

    /**
     * A QQ openid the server does not know leads to phone verification without a password, which
     * then logs in.
     */
    @Test
    public void unknownQqAccountIsBoundToAPhoneThroughIdentityVerification() {
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        // What SocialAuthActivity reports after a QQ sign-in the server has never seen.
        Bundle data = new Bundle();
        data.putString("qq_openid", "qq-openid-1");
        data.putString("qq_access_token", "qq-token-1");
        // Sends the success broadcast that the auth screen listens for, with the QQ openid and
        // token in the bundle.
        AuthCallbackRecevier.sendSuccess(auth, Platform.QQ, data);
        waitFor(() -> shadowOf(auth).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult verify = shadowOf(auth).getNextStartedActivityForResult();
        assertEquals(3, verify.intent.getIntExtra("action", 0));
        assertEquals("qq-openid-1", verify.intent.getStringExtra("openid"));

        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class, verify.intent).setup().get();
        // The password field is hidden in this mode, so only the phone and passcode are filled in.
        assertEquals(View.GONE, regist.editPassword.getVisibility());
        regist.editPhone.setText("13800000004");
        regist.textGetPasscode.performClick();
        waitFor(() -> ApiServer.backend().sentCode("13800000004", 2) != null);
        regist.editPasscode.setText(ApiServer.backend().sentCode("13800000004", 2));
        regist.btnConfirm.performClick();
        waitFor(() -> DataManager.getInstance().isLoggedIn());
        assertEquals("13800000004", DataManager.getInstance().getLoginInfo().getUser().getPhone());
        waitFor(auth::isFinishing);
    }
}
