/*
 * The login screen. The account button opens LoginActivity, three social buttons request
 * third-party authorization through SocialAuth behind a loading message, and the close button
 * finishes the activity. Results with request codes 0 and 1 carry a phone and password that start
 * a delayed phone login, and RegisterTask chains a registration into the same login. Each new
 * intent adds layout-change listeners to the two animated areas. A LoginEvent finishes the screen,
 * and onResume and onPause report page start and end to analytics.
 */
package com.fenvelin.user.ui;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvelin.user.R;
import com.fenvelin.user.base.SuperActivity;
import com.fenvelin.user.data.ApiClient;
import com.fenvelin.user.data.Callback;
import com.fenvelin.user.data.bean.User;
import com.fenvelin.user.data.response.ApiResult;
import com.fenvelin.user.event.account.LoginEvent;
import com.umeng.analytics.MobclickAgent;

import fenvelin.socialkit.auth.AuthCallbackRecevier;
import fenvelin.socialkit.auth.SocialAuth;
import fenvelin.socialkit.share.Platform;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

public class AuthActivity extends SuperActivity implements View.OnClickListener {

    @Bind(R.id.imgX)
    ImageView imgX;
    @Bind(R.id.btnAccount)
    TextView btnAccount;
    @Bind(R.id.btnWeixin)
    TextView btnWeixin;
    @Bind(R.id.btnQq)
    TextView btnQq;
    @Bind(R.id.btnWeibo)
    TextView btnWeibo;
    @Bind(R.id.textForget)
    TextView textForget;
    @Bind(R.id.textRegist)
    TextView textRegist;
    @Bind(R.id.layoutAnimate1)
    LinearLayout layoutAnimate1;
    @Bind(R.id.layoutAnimate2)
    LinearLayout layoutAnimate2;

    /**
     * Registered with this activity in onCreate to receive the outcome of authorizations that
     * authWith starts.
     */
    final AuthCallbackRecevier authCallback = new AuthActivityCallback(this);

    private void authWith(Platform pf) {
        showLoading("正在请求授权...");
        SocialAuth.authorize(this, pf);
    }

    final void loginWithPhone(String phone, String pw) {
        // The observable is built from phone and password here, and the same values are also
        // passed to execute for the task's own use.
        new LoginWithPhoneTask(this, ApiClient.api.loginWithPhone(phone, pw)).execute(phone, pw);
    }

    final void loginWithAccount(String account, String pw) {
        new LoginWithAccountTask(this, ApiClient.api.loginWithAccount(account, pw)).execute(account, pw);
    }

    void animateView(int from, int to, final View v) {
        // Animates an int from from to to over one second with an anticipate-overshoot curve;
        // AnimateUpdateListener applies each value to v, which is made visible right after the
        // animation starts.
        ValueAnimator va = ValueAnimator.ofInt(from, to);
        va.addUpdateListener(new AnimateUpdateListener(this,v));
        va.setInterpolator(new AnticipateOvershootInterpolator());
        va.setDuration(1000L);
        va.start();
        v.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResult(int reqCode, Intent data) {

        // Request code 1 comes from the forget-password link. Both codes expect "phone" and
        // "password" extras, and data is read without a null check, so these results must carry an
        // Intent.
        if (reqCode == 0 || reqCode == 1) {
            String phone = data.getStringExtra("phone");
            String pw = data.getStringExtra("password");
            // AutoLoginRunnable calls loginWithPhone 500 ms later.
            runDelayed(500L, new AutoLoginRunnable(this, phone, pw));
        }
    }

    void sendCode(String phone) {
        new SendCodeTask(this, ApiClient.api.sendCode(phone)).execute(phone);
    }

    void register(String phone, String pw, String code) {
        new RegisterTask(AuthActivity.this, ApiClient.api.register(phone, pw, code)).execute(phone, pw, code);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAccount:
                // Each button records its analytics event before acting.
                MobclickAgent.onEvent(activity, "LoginPhone");
                navigateTo(LoginActivity.class);
                break;
            case R.id.btnWeixin:
                MobclickAgent.onEvent(activity, "LoginWX");
                authWith(Platform.WEIXIN);
                break;
            case R.id.btnQq:
                MobclickAgent.onEvent(activity, "LoginQQ");
                authWith(Platform.QQ);
                break;
            case R.id.btnWeibo:
                MobclickAgent.onEvent(activity, "LoginSina");
                authWith(Platform.WEIBO);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);
        // Binding must follow setContentView, since the fields are looked up in the inflated
        // layout, and must come before the listener setup below.
        ButterKnife.bind(this);

        btnAccount.setOnClickListener((View.OnClickListener) activity);
        btnWeixin.setOnClickListener((View.OnClickListener) activity);
        btnQq.setOnClickListener((View.OnClickListener) activity);
        btnWeibo.setOnClickListener((View.OnClickListener) activity);

        imgX.setOnClickListener(new CloseClickListener(this));

        textForget.setOnClickListener(new ForgetClickListener(this));

        textRegist.setOnClickListener(new RegisterClickListener(this));

        // Registered before any button can start authorization, so every authWith result has a
        // receiver.
        authCallback.register(this);

        // The launching intent goes through onNewIntent, so the first start and later intents
        // share the same setup.
        onNewIntent(getIntent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {

        // Each call adds another pair of listeners, and the earlier ones stay attached.
        layoutAnimate1.addOnLayoutChangeListener(new Animate1LayoutListener(this));

        layoutAnimate2.addOnLayoutChangeListener(new Animate2LayoutListener(this));

        intent.getStringExtra("from");
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd(getPageName());
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart(getPageName());
        super.onResume();
    }

    static class CloseClickListener implements View.OnClickListener {
        final AuthActivity activity;

        CloseClickListener(AuthActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }

    /**
     * Opens the password reset; its result (request code 1) logs in with the new password.
     */
    static class ForgetClickListener implements View.OnClickListener {
        final AuthActivity activity;

        ForgetClickListener(AuthActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Passes null as the second argument and 1 as the request code that onResult checks.
            RegistActivity.startResetPassword(activity, null, 1);
        }
    }

    /**
     * Holds the phone and password from a returned result so that the delayed login uses them.
     */
    static class AutoLoginRunnable implements Runnable {
        final AuthActivity activity;
        final String phone;
        final String password;

        AutoLoginRunnable(AuthActivity activity, String phone, String password) {
            this.activity = activity;
            this.phone = phone;
            this.password = password;
        }

        @Override
        public void run() {
            activity.loginWithPhone(phone, password);
        }
    }

    /**
     * Registers, then logs the new user in with the same phone and password.
     */
    static class RegisterTask extends Callback<User> {
        final AuthActivity activity;
        final Observable<ApiResult<User>> observable;
        String phone;
        String password;

        RegisterTask(AuthActivity activity, Observable<ApiResult<User>> observable) {
            this.activity = activity;
            this.observable = observable;
        }

        void execute(String phone, String password, String code) {
            // phone and password are stored before accept so that success can reuse them for the
            // login.
            this.phone = phone;
            this.password = password;
            accept(observable);
        }

        @Override
        public void success(User data) {
            activity.loginWithPhone(phone, password);
        }

        @Override
        public void faild(String code, String desc) {
            // The server's description is shown for a rejected request, while error covers
            // transport failures with a generic network message.
            activity.showToast(desc);
        }

        @Override
        public void error(Throwable e) {
            activity.showToast("网络错误，请稍后重试");
        }
    }
}
