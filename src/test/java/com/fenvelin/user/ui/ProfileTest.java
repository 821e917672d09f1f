/*
 * Checks the me tab, profile editing, logout, the push setting and the coin balance against a
 * local server that AccountTestSupport starts before each test. The helpers open the me tab
 * through the tab group and log in by launching LoginActivity with a prefilled phone and password,
 * waiting until DataManager reports a session. They answer edit dialogs by walking the dialog's
 * view tree for its first EditText and its confirm button. The account tests register on the
 * server first and then log in. They assert both the on-screen text and what the server,
 * DataManager or PreferenceStore holds afterwards.
 */
package com.fenvelin.user.ui;

import static com.fenvelin.user.ui.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;


import com.fenvelin.user.data.bean.LoginInfo;
import com.fenvelin.user.manager.DataManager;
import com.fenvelin.user.recevier.LogoutRecevier;
import com.fenvelin.user.service.CoinSyncService;
import com.fenvelin.user.service.UserSyncService;
import com.fenvelin.user.storage.PreferenceStore;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.ApiServer;

/**
 * The me tab shows the logged-in user; profile edits are kept by the server; logout.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Robolectric's application records started services and is the context the logout receiver
     * registers with.
     */
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AccountTestSupport.startServer();
    }

    @After
    public void tearDown() {
        ApiServer.stop();
    }

    static UserFragment meTab(TabActivity tabs) {
        // Selecting tab 5 posts work to the main looper, so the looper is idled and pending
        // transactions are executed before looking up the fragment by its "tab5" tag. The result
        // is null when no fragment has that tag.
        tabs.tabGroup.selectTab(5);
        ShadowLooper.idleMainLooper();
        tabs.getFragmentManager().executePendingTransactions();
        return (UserFragment) tabs.getFragmentManager().findFragmentByTag("tab5");
    }

    /** Logs in the way the login screen does, with the phone and password prefilled. */
    static void logIn(String phone, String password) {
        // LoginActivity reads these extras as prefilled credentials.
        Intent intent = new Intent().putExtra("phone", phone).putExtra("password", password);
        Robolectric.buildActivity(LoginActivity.class, intent).setup();
        // Runs 600 ms of main-looper time so the screen's delayed steps run, then waits for the
        // asynchronous login to finish.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        waitFor(() -> DataManager.getInstance().isLoggedIn());
    }

    /** Types the text into the open edit dialog and confirms it. */
    static void answerDialog(String text) {
        // The test fails here if no dialog has been shown yet.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        View root = dialog.getWindow().getDecorView();
        // Fills the first EditText found depth-first in the dialog's window.
        find(root, EditText.class).setText(text);
        // Clicks every button whose text equals the confirm label. contentEquals compares it with
        // the button's CharSequence text whatever its class.
        for (Button button : buttons(root)) {
            if ("确定".contentEquals(button.getText())) {
                button.performClick();
            }
        }
    }

    /**
     * Depth-first pre-order search. It returns the view itself when it matches, otherwise the
     * first match among its descendants, or null when nothing matches.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Collects Buttons in pre-order into a new list; an empty list means the tree holds none.
     */
    static java.util.List<Button> buttons(View view) {
        java.util.List<Button> out = new java.util.ArrayList<>();
        if (view instanceof Button) {
            out.add((Button) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(buttons(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    @Test
    public void meTabShowsTheUserAndProfileEditsAreKept() {
        // The account exists on the server before the tab is built, so the tab first shows the
        // guest name.
        AccountTestSupport.registerAndLogin("13800000011", "secret1");
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
        UserFragment me = meTab(tabs);
        assertEquals("未登录", me.textName.getText().toString());

        logIn("13800000011", "secret1");
        // The already built me tab updates after the login without being recreated.
        assertEquals("用户0011", me.textName.getText().toString());
        // The log-in starts the user sync.
        Intent service;
        // All recorded service starts are drained, because other services may start too. The |=
        // keeps the flag true once the user sync is seen.
        boolean syncStarted = false;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            syncStarted |= UserSyncService.class.getName().equals(service.getComponent().getClassName());
        }
        assertTrue(syncStarted);

        me.menuUser.performClick();
        Intent opened = shadowOf(tabs).getNextStartedActivity();
        assertEquals(UserActivity.class.getName(), opened.getComponent().getClassName());
        // Builds the profile screen from the very intent the tab fired, so any extras it passed
        // are used.
        UserActivity profile = Robolectric.buildActivity(UserActivity.class, opened).setup().get();

        profile.menuName.performClick();
        answerDialog("小新");
        waitFor(() -> "小新".equals(profile.textName.getText().toString()));
        profile.menuHotel.performClick();
        answerDialog("锦江宾馆");
        waitFor(() -> "锦江宾馆".equals(profile.textHotel.getText().toString()));
        profile.menuWedDate.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based, so month 4 gives the 2027-05-20 expected below.
        picker.updateDate(2027, 4, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "2027-05-20".equals(profile.textWedDate.getText().toString()));
        // The me tab follows.
        assertEquals("小新", me.textName.getText().toString());
        // The info line joins the wedding date and the hotel with a middle dot.
        assertEquals("2027-05-20\u00b7锦江宾馆", me.textInfo.getText().toString());

        // After a restart the session comes again from the server.
        LoginInfo again = AccountTestSupport.login("13800000011", "secret1");
        // A fresh login returns what the server stored, which shows that the edits reached it.
        assertEquals("小新", again.getUser().getNickName());
        assertEquals("锦江宾馆", again.getDiary().getHotel());
        assertEquals("2027-05-20", new java.text.SimpleDateFormat("yyyy-MM-dd").format(again.getDiary().getWedDate()));
    }

    @Test
    public void logoutReachesTheReceiversAndTheMeTab() {
        AccountTestSupport.registerAndLogin("13800000012", "secret1");
        logIn("13800000012", "secret1");
        // The anonymous receiver can only change an effectively final holder, hence the
        // AtomicInteger counter.
        final AtomicInteger logouts = new AtomicInteger();
        new LogoutRecevier() {
            @Override
            public void onReceive(Context context, Intent intent) {
                logouts.incrementAndGet();
            }
        }.regist(app);
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
        UserFragment me = meTab(tabs);
        assertEquals("用户0012", me.textName.getText().toString());

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, settings.btnLogout.getVisibility());
        settings.btnLogout.performClick();
        // Idling delivers the logout broadcast and the resulting UI updates before the assertions.
        ShadowLooper.idleMainLooper();

        assertFalse(DataManager.getInstance().isLoggedIn());
        // The receiver registered above hears exactly one logout.
        assertEquals(1, logouts.get());
        assertEquals(View.INVISIBLE, settings.btnLogout.getVisibility());
        assertEquals("未登录", me.textName.getText().toString());
        // A guest's menus lead to the auth screen.
        me.menuCoin.performClick();
        // As a guest, tapping the coin menu opens AuthActivity instead of the coin screen.
        assertEquals(AuthActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void switchingPushOffSilencesItAndIsKept() {
        // No login is needed; push starts on by default.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // the version comes from the manifest's versionName
        assertEquals("v1.0", settings.textUpdate.getText().toString());
        assertEquals("已开启", settings.textPushState.getText().toString());
        settings.togglePush.performClick();
        assertEquals("已关闭", settings.textPushState.getText().toString());
        // The setting is kept under "push" in PreferenceStore, and the default true would mean on.
        assertFalse(PreferenceStore.getInstance().getBoolean("push", true));

        // A newly built screen reads the stored value, so the off state survives reopening.
        SettingActivity reopened = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("已关闭", reopened.textPushState.getText().toString());
        assertFalse(reopened.togglePush.isToggleOn());
    }

    @Test
    public void coinScreenShowsTheBalanceTheSyncFetches() {
        AccountTestSupport.registerAndLogin("13800000013", "secret1");
        logIn("13800000013", "secret1");
        // Seeds a balance of 7 so the screen first shows a value that differs from the server's.
        DataManager.getInstance().put("coins", 7);
        CoinActivity coins = Robolectric.buildActivity(CoinActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("7", coins.textScore.getText().toString());

        Intent sync;
        Intent found = null;
        // Drains every recorded start and keeps the last CoinSyncService intent.
        while ((sync = shadowOf(app).getNextStartedService()) != null) {
            if (CoinSyncService.class.getName().equals(sync.getComponent().getClassName())) {
                found = sync;
            }
        }
        assertNotNull(found);
        // Robolectric records started services but does not run them, so the sync is built and run
        // by hand with the recorded intent.
        Robolectric.buildService(CoinSyncService.class, found).create().startCommand(0, 1);
        // The new account's balance on the server is 0, and the sync overwrites the seeded 7 with
        // it.
        waitFor(() -> DataManager.getInstance().get("coins", -1) == 0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("0", coins.textScore.getText().toString());

        // A sync asked to tell the user is started too.
        CoinSyncService.start(app, true);
        // Starting with true puts a "notify" extra of true on the recorded intent.
        assertTrue(shadowOf(app).getNextStartedService().getBooleanExtra("notify", false));
    }
}
