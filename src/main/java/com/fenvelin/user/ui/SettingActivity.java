/*
 * Settings screen that shows the app version and lets the user log out, open the system
 * notification settings and switch push on or off. Switching push sets a do-not-disturb window on
 * the cloud push service. The stored "push" flag, the toggle and the label change only when the
 * service reports success; on failure the view is redrawn from the stored flag. onCreate binds the
 * views and listeners, then calls onNewIntent, so the push state is drawn from preferences both at
 * start and on every new intent. Login and auth events show or hide the logout button.
 */
package com.fenvelin.user.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.fenvelin.user.R;
import com.fenvelin.user.base.SuperActivity;
import com.fenvelin.user.event.AccountEvents;
import com.fenvelin.user.manager.DataManager;
import com.fenvelin.user.storage.PreferenceStore;
import com.fenvelin.user.view.TitleView;
import com.fenvelin.user.view.ToggleButton;
import com.umeng.analytics.MobclickAgent;

import fenvelin.util.ViewStyler;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends SuperActivity {

    @Bind(R.id.titleView)
    TitleView titleView;

    @Bind(R.id.menuPush)
    FrameLayout menuPush;

    @Bind(R.id.menuFeedback)
    LinearLayout menuFeedback;

    @Bind(R.id.menuAbout)
    LinearLayout menuAbout;

    @Bind(R.id.btnLogout)
    Button btnLogout;

    /**
     * Logs out locally first, then tells the screens and receivers so they show the logged-out
     * state.
     */
    class LogoutClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            LoginSession.logout(SettingActivity.this);
        }
    }

    class PushMenuClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The package extra tells the system which app's notification page to open.
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
            startActivity(intent);
        }
    }

    /**
     * Both directions go through setPushEnabled, which leaves the stored flag unchanged until the
     * push service answers.
     */
    class PushToggleListener implements ToggleButton.OnToggledListener {

        @Override
        public void onToggleOn() {
            setPushEnabled(true);
        }

        @Override
        public void onToggleOff() {
            setPushEnabled(false);
        }
    }

    @Bind(R.id.textPushState)
    TextView textPushState;

    @Bind(R.id.textVersion)
    TextView textVersion;

    @Bind(R.id.textUpdate)
    TextView textUpdate;

    @Bind(R.id.menuUpdate)
    FrameLayout menuUpdate;

    @Bind(R.id.togglePush)
    ToggleButton togglePush;

    /**
     * Builds the footer from the current year and versionName. A versionName N shows "vN" in
     * textUpdate and ends the version line with " vN".
     */
    private void loadVersionInfo() {
        try {
            PackageManager manager = getPackageManager();
            PackageInfo packageInfo = manager.getPackageInfo(getPackageName(), 0);
            String appName = packageInfo.versionName;
            int year = Calendar.getInstance().get(Calendar.YEAR);
            textVersion.setText("示例应用©" + year + " v" + appName);
            textUpdate.setText("v" + appName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, only the version line is blanked, and textUpdate keeps
            // its layout text.
            textVersion.setText(null);
        }
    }

    // Push off: do-not-disturb from 00:00 to 23:59; push on: cleared
    private void setPushEnabled(boolean enabled) {
        if (!enabled) {
            // The requested state (false) travels in the callback, so a successful reply stores
            // and shows push as off.
            PushServiceFactory.getCloudPushService().setDoNotDisturb(0, 0, 23, 59, new PushDndEnableCallback(this, enabled));
        } else {
            // A 00:00 to 00:00 window together with enabled true is used to turn push back on.
            PushServiceFactory.getCloudPushService().setDoNotDisturb(0, 0, 0, 0, new PushDndDisableCallback(this, enabled));
        }
    }

    /**
     * Label and toggle are always set together. The value comes from preferences at start and on
     * failure, and from the requested state on success.
     */
    private void updatePushText(boolean enabled) {
        textPushState.setText(enabled ? "已开启" : "已关闭");
        if (enabled) {
            togglePush.setToggleOn();
        } else {
            togglePush.setToggleOff();
        }
    }

    private boolean isPushEnabled() {
        PreferenceStore preferenceStore = PreferenceStore.getInstance();
        // Defaults to true, so push shows as on until a successful change stores false.
        return preferenceStore.getBoolean("push", true);
    }

    /**
     * The logout button is shown only when DataManager reports a login. Calling onNewIntent
     * directly draws the push state once at start, using the same code as later intents.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        ViewStyler.apply(btnLogout, Color.WHITE, getResColor(R.color.btn_normal), 4);
        btnLogout.setOnClickListener(new LogoutClickListener());
        boolean loggedIn = DataManager.getInstance().isLoggedIn();
        btnLogout.setVisibility(loggedIn ? View.VISIBLE : View.INVISIBLE);

        menuAbout.setOnClickListener(new AboutClickListener(this));
        togglePush.setOnToggleChanged(new PushToggleListener());
        menuFeedback.setOnClickListener(new FeedbackClickListener(this));
        menuPush.setOnClickListener(new PushMenuClickListener());
        menuUpdate.setOnClickListener(new UpdateClickListener(this));
        loadVersionInfo();
        onNewIntent(getIntent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AccountEvents.LoginEvent event) {
        btnLogout.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AccountEvents.AuthEvent event) {
        btnLogout.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        updatePushText(isPushEnabled());
    }

    @Override
    public void onPause() {
        // onPageEnd here pairs with onPageStart in onResume under the same page name.
        MobclickAgent.onPageEnd(getPageName());
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart(getPageName());
        super.onResume();
    }

    /**
     * The push service took the new do-not-disturb time: the switch is stored and shown.
     */
    static class PushDndEnableCallback implements CommonCallback {
        final SettingActivity activity;
        /**
         * The state that was requested. It becomes the stored state only in onSuccess.
         */
        final boolean enabled;

        PushDndEnableCallback(SettingActivity activity, boolean enabled) {
            this.activity = activity;
            this.enabled = enabled;
        }

        @Override
        public void onSuccess(String response) {
            // For example, switching off stores false and shows the off label with the toggle off.
            PreferenceStore.getInstance().put("push", enabled);
            activity.updatePushText(enabled);
        }

        @Override
        public void onFailed(String errorCode, String errorMessage) {
            activity.showToast("设置失败，请稍后重试");
            // Redraws from the stored flag, so the toggle returns to the last confirmed state.
            activity.updatePushText(activity.isPushEnabled());
        }
    }

    /**
     * Adds only a constructor, so success and failure behave exactly as in PushDndEnableCallback.
     */
    static class PushDndDisableCallback extends PushDndEnableCallback {
        PushDndDisableCallback(SettingActivity activity, boolean enabled) {
            super(activity, enabled);
        }
    }
}
