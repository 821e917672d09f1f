package com.fenvelin.user.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.fenvelin.user.data.response.ApiResponse;
import com.fenvelin.user.util.PhoneUtil;
import com.fenvelin.user.view.TitleView;

import fenvelin.app.base.BaseActivity;
import fenvelin.drawable.ShapeBuilder;
import fenvelin.drawable.TextColorBuilder;
import fenvelin.util.DensityUtil;
import fenvelin.util.ViewStyler;

import rx.Observable;

/**
 * One screen covers register (action 0), reset password (1) and identity verification (3). The
 * action is taken from the intent extras.
 */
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
    String from,openid,accessToken,unionId;
    int kind;

    /**
     * The button is enabled only at 0; otherwise it shows the seconds left, for example 60 becomes
     * "60s". Nothing is posted once the activity is finishing.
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
     * Any "action" already in the bundle is overwritten with 0.
     */
    public static void startWithExtras(BaseActivity activity, int requestCode, Bundle bundle) {
        bundle.putInt("action", 0);
        activity.launchForResult(RegistActivity.class, requestCode, bundle);
    }

    public static void startResetPassword(BaseActivity activity, String phone, int requestCode) {
        final Bundle bundle = new Bundle();
        bundle.putInt("action", 1);
        bundle.putString("phone", phone);
        activity.launchForResult(RegistActivity.class, requestCode, bundle);
    }

    private void submitReset(String phone, String password, String passcode) {
        showProgress();
        new ResetPasswordTask(this, ApiClient.auth.resetPassword(phone, password, passcode))
                .execute(phone,password,passcode);
    }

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
     * Checks run in the order phone, passcode, password and stop at the first failure, so at most
     * one toast shows. The password is checked for every action, including 3, which never sends
     * it.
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
            // An action other than 0, 1 or 3 submits nothing.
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
                // For identity verification the passcode type is 2, not the action value, and
                // openid and kind are sent as well.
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
     * Any non-empty passcode passes. Unlike the other checks, this one leaves focus alone.
     */
    private boolean isPasscodeValid() {
        return !editPasscode.getText().toString().isEmpty();
    }

    /**
     * On failure this moves focus to the password field.
     */
    boolean isPasswordValid(){
        if(!PhoneUtil.isValidPassword(editPassword.getText().toString())) {
            editPassword.requestFocus();
            return false;
        }else {
            return true;
        }
    }

    /**
     * On failure this moves focus to the phone field, also when called from onNewIntent.
     */
    boolean isPhoneValid(){
        if(!PhoneUtil.isValidPhone(editPhone.getText().toString())) {
            editPhone.requestFocus();
            return false;
        }else {
            return true;
        }
    }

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

        TextColorBuilder colorBuilder = new TextColorBuilder();
        colorBuilder.setNormalColor(getResColor(R.color.main));
        // The text turns grey while disabled, that is, during a countdown.
        colorBuilder.setDisabledColor(0xff9b9b9b);
        textGetPasscode.setTextColor(colorBuilder.build());
        textGetPasscode.setOnClickListener(new PasscodeClickListener(this));
        btnConfirm.setOnClickListener(new ConfirmClickListener(this));

        editPhone.addTextChangedListener(new PhoneWatcher(this));

        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.action = intent.getIntExtra("action",0);
        // kind is -1 when the extra is absent.
        this.kind = intent.getIntExtra("kind",-1);
        this.openid = intent.getStringExtra("openid");
        this.accessToken = intent.getStringExtra("accessToken");
        // The extra key is the lowercase "unionid", unlike the field name.
        this.unionId = intent.getStringExtra("unionid");

        switch (action) {
            case 0:
                titleView.setTitle("注册账号");
                break;
            case 1:
                titleView.setTitle("重置密码");
                break;
            case 3:
                // The field is hidden but filled, so the password check in onConfirmClick still
                // has a value to test.
                editPassword.setVisibility(View.GONE);
                editPassword.setText("123456");
                titleView.setTitle("身份验证");
                break;
        }

        final String phone = intent.getStringExtra("phone");
        // A missing phone extra leaves the field empty and the passcode button disabled.
        editPhone.setText(phone);
        textGetPasscode.setEnabled(isPhoneValid());

        // from is sent only with register requests.
        from = intent.getStringExtra("from");
    }

    @Override
    public void onPause() {
        com.umeng.a.b_2.b(getPageName());
        super.onPause();
    }

    @Override
    public void onResume() {
        com.umeng.a.b_2.a(getPageName());
        super.onResume();
    }
}
