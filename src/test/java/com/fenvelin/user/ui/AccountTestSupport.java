/*
 * Gives the UI tests a running stub API server with no stored session, a way to wait for the app's
 * asynchronous replies, and a signed-in account created through the app's own Server.userApi
 * calls. registerAndLogin makes three calls in a fixed order: authcode, then regist with the code
 * the server recorded for the phone, then login. Each call's callback stores its outcome in an
 * AtomicReference, and waitFor blocks until that reference is non-null. Between checks, waitFor
 * idles the Robolectric main looper so that work posted there can run.
 */
package com.fenvelin.user.ui;

import static org.junit.Assert.fail;

import com.fenvelin.user.data.Callback;
import com.fenvelin.user.data.Server;
import com.fenvelin.user.data.bean.LoginInfo;
import com.fenvelin.user.data.bean.User;
import com.fenvelin.user.manager.DataManager;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import server.ApiServer;

/**
 * Waiting for the app's network calls, and an account made through the app's own API calls.
 */
final class AccountTestSupport {

    /** The port of the API host the app is pointed at (-Dapi.host), 18080 by default. */
    static final int PORT = java.net.URI.create(System.getProperty("api.host", "http://127.0.0.1:18080")).getPort();

    private AccountTestSupport() {
    }

    /**
     * Called before a test so it starts against a fresh server with nobody logged in.
     */
    static void startServer() throws Exception {
        ApiServer.start(PORT);
        // Logging out clears any session a previous test left in the DataManager singleton, which
        // would otherwise outlive the test.
        DataManager.getInstance().logout();
    }

    /** Runs the main looper until the condition holds (the replies arrive on other threads). */
    static void waitFor(BooleanSupplier condition) {
        // Ten-second deadline: past it the test fails instead of hanging forever on a reply that
        // never comes.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Runs every task already queued on the main looper, so callbacks posted there can
            // change the state the condition reads.
            ShadowLooper.idleMainLooper();
            try {
                // The 20 ms pause gives the network threads time to reply before the condition is
                // checked again.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One more idle after the condition holds flushes any work queued together with the
        // result.
        ShadowLooper.idleMainLooper();
    }

    /** Registers the phone with the passcode the server "sent" and logs in; returns the session. */
    static LoginInfo registerAndLogin(String phone, String password) {
        // Holds "sent", a failure description or a Throwable. Any non-null value ends the wait, so
        // a failed request returns quickly rather than timing out.
        final AtomicReference<Object> result = new AtomicReference<>();
        new Callback<Void>() {
            @Override
            public void success(Void data) {
                result.set("sent");
            }

            @Override
            public void faild(String code, String desc) {
                result.set(desc);
            }

            @Override
            public void error(Throwable e) {
                result.set(e);
            }
        }.accept(Server.userApi.authcode(phone, 0));
        waitFor(() -> result.get() != null);
        // The code is read straight from the server's record for this phone and type 0, the same
        // type passed to authcode.
        String code = ApiServer.backend().sentCode(phone, 0);
        // Cleared so that the wait after regist does not end at once on the authcode result.
        result.set(null);
        new Callback<User>() {
            @Override
            public void success(User data) {
                result.set(data);
            }

            @Override
            public void faild(String code, String desc) {
                result.set(desc);
            }

            @Override
            public void error(Throwable e) {
                result.set(e);
            }
        }.accept(Server.userApi.regist(phone, password, code));
        waitFor(() -> result.get() != null);
        // The registration outcome is not inspected here; only the login result below is checked.
        return login(phone, password);
    }

    static LoginInfo login(String phone, String password) {
        final AtomicReference<Object> result = new AtomicReference<>();
        new Callback<LoginInfo>() {
            @Override
            public void success(LoginInfo data) {
                result.set(data);
            }

            @Override
            public void faild(String code, String desc) {
                result.set(desc);
            }

            @Override
            public void error(Throwable e) {
                result.set(e);
            }
        }.accept(Server.userApi.login(phone, password));
        waitFor(() -> result.get() != null);
        // A failure description or a Throwable fails the test, with that value in the message.
        if (!(result.get() instanceof LoginInfo)) {
            fail("login failed: " + result.get());
        }
        return (LoginInfo) result.get();
    }
}
