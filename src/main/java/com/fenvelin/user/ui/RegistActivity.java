/*
 * Runs one phone form for three flows chosen by the action extra. They are registering, resetting
 * a password, and verifying identity with openid, accessToken, kind and unionid extras.
 * requestPasscode sends the flow's passcode request and, on success, starts a 60-second countdown
 * on the get-passcode text. onConfirmClick checks phone, passcode and password in turn, then
 * submits the flow's request. Each request is a RegistTask subclass that subscribes to its
 * Observable, toasts server or network errors and hides progress in completed. Register and reset
 * return the phone and password to the opener, while identity verification logs the user in
 * through LoginSession.
 */
package com.fenvelin.user.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvelin.user.R;
import com.fenvelin.user.base.SuperActivity;
import com.fenvelin.user.data.ApiClient;
import com.fenvelin.user.data.Callback;
import com.fenvelin.user.data.bean.LoginInfo;
import com.fenvelin.user.data.bean.User;
import com.fenvelin.user.data.response.ApiResult;
import com.fenvelin.user.data.response.ApiResponse;
import com.fenvelin.user.util.PhoneUtil;
import com.fenvelin.user.view.TitleView;
import com.umeng.analytics.MobclickAgent;

import fenvelin.app.base.BaseActivity;
import fenvelin.drawable.ShapeBuilder;
import fenvelin.drawable.TextColorBuilder;
import fenvelin.util.DensityUtil;
import fenvelin.util.ViewStyler;

import rx.Observable;

public class RegistActivity extends SuperActivity {

    @Bind(R.id.editPhone)
    EditText editPhone;
    @Bind(R.id.editPasscode)
    EditText editPasscode;
    @Bind(R.id.textGetPasscode)
    TextView textGetPasscode;
    @Bind(R.id.layoutPasscode)
    LinearLayout layoutPasscode;
    @Bind(R.id.editPassword)
    EditText editPassword;
    @Bind(R.id.btnConfirm)
    Button btnConfirm;
    @Bind(R.id.titleView)
    TitleView titleView;

    // 0: register, 1: reset password, 3: identity verification
    int action = 0;
    /**
     * These are reread from the intent on every onNewIntent. The identity flow sends openid,
     * accessToken, kind and unionId, and only submitRegister sends from.
     */
    String from,openid,accessToken,unionId;
    /**
     * kind is -1 when the intent has no kind extra.
     */
    int kind;

    /**
     * Each call posts a CountdownTask one second later, which calls back with count - 1. Starting
     * at 60, the button shows 60s, 59s … 1s while disabled, then shows 获取 and is enabled at 0. The
     * task for 0 does nothing when it runs, which ends the chain. countdownTask always holds the
     * latest task, and PhoneWatcher reads it. Nothing is posted once the activity is finishing.
     */
    private void updateCountdown(int count) {
        if(!isFinishing()) {
            countdownTask = new CountdownTask(this, count);
            textGetPasscode.setEnabled(count == 0);
            textGetPasscode.setText(count == 0 ? "获取" : (count + "s"));
            textGetPasscode.postDelayed(countdownTask, 1000);
        }
    }

    public static void start(BaseActivity activity, int requestCode) {
        final Bundle bundle = new Bundle();
        startWithExtras(activity, requestCode, bundle);
    }

    /**
     * action 0 overwrites any action already in the bundle, so callers can add phone or from but
     * cannot pick another flow through these starters.
     */
    public static void startWithExtras(BaseActivity activity, int requestCode, Bundle bundle) {
        bundle.putInt("action", 0);
        activity.launchForResult(RegistActivity.class, requestCode, bundle);
    }

    public static void startResetPassword(BaseActivity activity, String phone, int requestCode) {
        final Bundle bundle = new Bundle();
        bundle.putInt("action", 1);
        // The phone prefills the field, and onNewIntent enables the passcode button only if that
        // phone is valid.
        bundle.putString("phone", phone);
        activity.launchForResult(RegistActivity.class, requestCode, bundle);
    }

    /**
     * The arguments given to execute are ignored by RegistTask.execute; the Observable built here
     * already carries the values.
     */
    private void submitReset(String phone, String password, String passcode) {
        showProgress();
        new ResetPasswordTask(this, ApiClient.auth.resetPassword(phone, password, passcode))
                .execute(phone,password,passcode);
    }

    /**
     * This is the only submit that sends no password and shows no progress first. The phone and
     * passcode go to the API together with the platform extras.
     */
    private void submitIdentityVerify(String phone,String passcode){
        new IdentityVerifyTask(this, ApiClient.auth.verifyIdentity(
                openid,accessToken,kind,phone,passcode,unionId
        )).execute(openid,accessToken,kind,phone,passcode,unionId);
    }

    private void submitRegister(String phone, String password, String passcode) {
        showProgress();
        new RegisterTask(this, ApiClient.auth.register(phone, password, passcode,from))
                .execute(phone,password,passcode);
    }

    /**
     * Only the first failing check is toasted, in the order phone, passcode, password; the phone
     * and password checks also move focus to the field. In identity mode the hidden password field
     * holds 123456, so the password check has a value to test. An action other than 0, 1 or 3
     * passes the checks and sends nothing.
     */
    final void onConfirmClick() {
        final String phone = editPhone.getText().toString();
        if(!isPhoneValid()) {
            showToast("手机号码格式不正确");
        }else if(!isPasscodeValid()) {
            showToast("验证码格式不正确");
        }else if(!isPasswordValid()) {
            showToast("密码格式不正确");
        }else {
            String password = editPassword.getText().toString();
            String passcode = editPasscode.getText().toString();
            switch (action) {
                case 0:
                    submitRegister(phone, password, passcode);
                    break;
                case 1:
                    submitReset(phone, password, passcode);
                    break;
                case 3:
                    submitIdentityVerify(phone,passcode);
                    break;
            }
        }
    }

    /**
     * The passcode type sent is 0 for register and 1 for reset. Identity sends 2 together with
     * openid and kind. Progress appears only after the phone passes, and the countdown starts only
     * in PasscodeTask.success.
     */
    final void requestPasscode(){
        if(!isPhoneValid()){
            showTip("手机号码格式不正确");
        }else {
            final String phone = editPhone.getText().toString();
            Observable<ApiResponse<Void>> passcodeObservable = null;
            switch (action) {
                case 0:
                    passcodeObservable = ApiClient.auth.sendPasscode(phone,0);
                    break;
                case 1:
                    passcodeObservable = ApiClient.auth.sendPasscode(phone,1);
                    break;
                case 3:
                    passcodeObservable = ApiClient.auth.sendPasscode(phone,2,
                            openid,kind);
                    break;
            }
            showProgress();
            new PasscodeTask(this,passcodeObservable).execute();
        }
    }

    /**
     * Any non-empty text passes, and unlike the other two checks this one does not move focus.
     */
    private boolean isPasscodeValid() {
        return !editPasscode.getText().toString().isEmpty();
    }

    boolean isPasswordValid(){
        if(!PhoneUtil.isValidPassword(editPassword.getText().toString())) {
            editPassword.requestFocus();
            return false;
        }else {
            return true;
        }
    }

    boolean isPhoneValid(){
        if(!PhoneUtil.isValidPhone(editPhone.getText().toString())) {
            editPhone.requestFocus();
            return false;
        }else {
            return true;
        }
    }

    /**
     * This is null until the first countdown call. PhoneWatcher treats null or a count of 0 as no
     * countdown running.
     */
    CountdownTask countdownTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        ButterKnife.bind(this);

        ViewStyler.style(btnConfirm, getResColor(R.color.main), Color.WHITE, 4);
        ViewStyler.style(editPhone, getResColor(R.color.backgroundColor), 0xff695e63, 4);
        ViewStyler.style(editPassword, getResColor(R.color.backgroundColor), 0xff695e63, 4);

        ShapeBuilder shapeBuilder = new ShapeBuilder();
        shapeBuilder.setColor(getResColor(R.color.backgroundColor));
        shapeBuilder.setCornerRadius(DensityUtil.dpToPx(4));
        layoutPasscode.setBackgroundDrawable(shapeBuilder);

        // The text is drawn in the main color when enabled and grey when disabled, so a running
        // countdown shows in grey.
        TextColorBuilder colorBuilder = new TextColorBuilder();
        colorBuilder.setNormalColor(getResColor(R.color.main));
        colorBuilder.setDisabledColor(0xff9b9b9b);
        textGetPasscode.setTextColor(colorBuilder.build());
        textGetPasscode.setOnClickListener(new PasscodeClickListener(this));
        btnConfirm.setOnClickListener(new ConfirmClickListener(this));

        // The watcher is added before onNewIntent sets the prefilled phone, so that setText also
        // runs it.
        editPhone.addTextChangedListener(new PhoneWatcher(this));

        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A later intent replaces the flow and every platform value. Missing extras give action 0
        // and kind -1.
        this.action = intent.getIntExtra("action",0);
        this.kind = intent.getIntExtra("kind",-1);
        this.openid = intent.getStringExtra("openid");
        this.accessToken = intent.getStringExtra("accessToken");
        this.unionId = intent.getStringExtra("unionid");

        switch (action) {
            case 0:
                titleView.setTitle("注册账号");
                break;
            case 1:
                titleView.setTitle("重置密码");
                break;
            case 3:
                // Identity mode needs no password from the user, so the field is hidden and filled
                // so the shared confirm path can run.
                editPassword.setVisibility(View.GONE);
                editPassword.setText("123456");
                titleView.setTitle("身份验证");
                break;
        }

        final String phone = intent.getStringExtra("phone");
        editPhone.setText(phone);
        // A null or invalid phone leaves the button disabled and, through isPhoneValid, moves
        // focus to the phone field.
        textGetPasscode.setEnabled(isPhoneValid());

        from = intent.getStringExtra("from");
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd(getPageName());
        super.onPause();
    }

    @Override
    public void onResume() {
        // The page start is reported before super.onResume and the page end before super.onPause,
        // so each visit is reported as a pair.
        MobclickAgent.onPageStart(getPageName());
        super.onResume();
    }

    /**
     * One second of the passcode countdown: shows the next count until 0.
     */
    static class CountdownTask implements Runnable {
        final RegistActivity activity;
        final int count;

        CountdownTask(RegistActivity activity, int count) {
            this.activity = activity;
            this.count = count;
        }

        @Override
        public void run() {
            // A task for 0 ends the chain without another call, even while the activity stays
            // open.
            if (count > 0) {
                activity.updateCountdown(count - 1);
            }
        }
    }

    /**
     * The base of the screen's requests: the server's message on failure, the progress hidden at
     * the end.
     */
    abstract static class RegistTask<T> extends Callback<T> {
        final RegistActivity activity;
        final Observable<? extends com.fenvelin.user.data.result.Result<T>> observable;

        RegistTask(RegistActivity activity, Observable<? extends com.fenvelin.user.data.result.Result<T>> observable) {
            this.activity = activity;
            this.observable = observable;
        }

        /**
         * args are not used. The request was fixed when the Observable was passed to the
         * constructor, and accept subscribes to it.
         */
        void execute(Object... args) {
            accept(observable);
        }

        @Override
        public void faild(String code, String desc) {
            // The server's desc is shown as it is; code is not used.
            activity.showToast(desc);
        }

        @Override
        public void error(Throwable e) {
            activity.showToast("网络错误，请稍后重试");
        }

        @Override
        public void completed() {
            activity.hideProgress();
        }

        /** Hands the phone and password back to the opener, which logs in with them. */
        void finishWithAccount() {
            Intent data = new Intent();
            // The fields are read when the request succeeds, so the opener gets what they hold at
            // that moment. Only register and reset call this method.
            data.putExtra("phone", activity.editPhone.getText().toString());
            data.putExtra("password", activity.editPassword.getText().toString());
            activity.setResult(RESULT_OK, data);
            activity.finish();
        }
    }

    static class PasscodeTask extends RegistTask<java.util.ArrayList<Void>> {
        PasscodeTask(RegistActivity activity, Observable<ApiResponse<Void>> observable) {
            super(activity, observable);
        }

        @Override
        public void success(java.util.ArrayList<Void> data) {
            activity.showToast("验证码已发送");
            // The countdown starts only after the send succeeds; a failed send leaves the button
            // as it was.
            activity.updateCountdown(60);
        }
    }

    static class RegisterTask extends RegistTask<User> {
        RegisterTask(RegistActivity activity, Observable<ApiResult<User>> observable) {
            super(activity, observable);
        }

        @Override
        public void success(User data) {
            // Nothing is logged in here; the opener gets the phone and password through
            // finishWithAccount.
            finishWithAccount();
        }
    }

    static class ResetPasswordTask extends RegistTask<Void> {
        ResetPasswordTask(RegistActivity activity, Observable<ApiResult<Void>> observable) {
            super(activity, observable);
        }

        @Override
        public void success(Void data) {
            activity.showToast("密码已重置");
            finishWithAccount();
        }
    }

    /**
     * The platform account is now bound to the phone: the user is logged in.
     */
    static class IdentityVerifyTask extends RegistTask<LoginInfo> {
        IdentityVerifyTask(RegistActivity activity, Observable<ApiResult<LoginInfo>> observable) {
            super(activity, observable);
        }

        @Override
        public void success(LoginInfo data) {
            // No data goes back with the result, unlike register and reset, because the login is
            // handed to LoginSession here.
            LoginSession.login(activity, data);
            activity.setResult(RESULT_OK);
            activity.finish();
        }
    }

    /**
     * The static listeners keep the activity in a field instead of capturing it as an inner class
     * would.
     */
    static class PasscodeClickListener implements View.OnClickListener {
        final RegistActivity activity;

        PasscodeClickListener(RegistActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.requestPasscode();
        }
    }

    static class ConfirmClickListener implements View.OnClickListener {
        final RegistActivity activity;

        ConfirmClickListener(RegistActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.onConfirmClick();
        }
    }

    /**
     * The passcode button follows the phone field, except while a countdown runs.
     */
    static class PhoneWatcher implements TextWatcher {
        final RegistActivity activity;

        PhoneWatcher(RegistActivity activity) {
            this.activity = activity;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // While a countdown above 0 runs, typing never re-enables the button. Before any
            // countdown, or once it reaches 0, the button follows whether the typed phone is
            // valid.
            if (activity.countdownTask == null || activity.countdownTask.count == 0) {
                activity.textGetPasscode.setEnabled(PhoneUtil.isValidPhone(s.toString()));
            }
        }
    }
}
