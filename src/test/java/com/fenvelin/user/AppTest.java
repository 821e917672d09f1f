/*
 * Checks that the application's login state follows the login, info-changed and logout broadcasts,
 * both in App and in the DataManager singleton. Each broadcast is sent and then the main looper is
 * idled, so its receivers have run before the assertions. The steps depend on their order: the
 * nickname edit works on the session object that the login broadcast installed, and logout must
 * come last.
 */
package com.fenvelin.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenvelin.user.data.bean.LoginInfo;
import com.fenvelin.user.manager.DataManager;
import com.fenvelin.user.recevier.LogInfoChangedRecevier;
import com.fenvelin.user.recevier.LoginRecevier;
import com.fenvelin.user.recevier.LogoutRecevier;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void sessionOfEarlierScreensFollowsLoginChangeAndLogout() {
        // The cast holds because Robolectric builds the manifest's application class, which here
        // is a subclass of App.
        App app = (App) RuntimeEnvironment.getApplication();
        assertFalse(app.isLogin());

        LoginRecevier.sendbroadcast(app, new Gson().fromJson("{\"user\":{\"nickName\":\"Lin\"}}", LoginInfo.class));
        // Broadcasts are delivered on the main looper, so without this idle the receivers would
        // not yet have run and isLogin() would still be false.
        ShadowLooper.idleMainLooper();
        assertTrue(app.isLogin());
        assertTrue(DataManager.getInstance().isLoggedIn());

        // Screens change the session object in place, then announce it; the change is kept.
        app.getUser_2().setNickName("Lin Wei");
        assertEquals("Lin Wei", app.getLoginInfo().getUser().getNickName());
        LogInfoChangedRecevier.sendbroadcast(app, app.getLoginInfo());
        ShadowLooper.idleMainLooper();
        // The stored copy only shows the new name once the changed-info broadcast has been
        // handled.
        assertEquals("Lin Wei", DataManager.getInstance().getLoginInfo().getUser().getNickName());

        LogoutRecevier.sendbroadcast(app);
        ShadowLooper.idleMainLooper();
        assertFalse(app.isLogin());
        // Logout clears the user object itself, not just the login flag.
        assertNull(app.getUser_2());
    }
}
