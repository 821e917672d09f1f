/*
 * Login screen where a phone number and password are entered and sent to the login API. onCreate
 * styles the views, attaches the click listeners and fills both fields from the "phone" and
 * "password" extras. When both pass validation, it schedules login 500 ms later. login checks the
 * phone first and then the password, shows a toast for the first failure, and otherwise shows a
 * loading message and runs LoginTask. Results with request code 0 or 1 bring new credentials back
 * through onResult, which schedules a delayed login with them through LoginResultRunnable.
 */
package com.fenvelin.user.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvelin.user.R;
import com.fenvelin.user.base.SuperActivity;
import com.fenvelin.user.data.ApiClient;
import com.fenvelin.user.util.PhoneUtil;
import com.umeng.analytics.MobclickAgent;

import fenvelin.app.base.BaseActivity;
import fenvelin.util.ViewStyler;

public class LoginActivity extends SuperActivity {
	@Bind(R.id.editPhone)
	EditText editPhone;
	@Bind(R.id.editPassword)
	EditText editPassword;
	@Bind(R.id.btnConfirm)
	Button btnConfirm;
	@Bind(R.id.text_forget)
	TextView textForget;
	@Bind(R.id.text_regist)
	TextView textRegist;

	/**
	 * Puts the credentials into the "phone" and "password" keys that onCreate reads back from the
	 * intent.
	 */
	public static void start(BaseActivity activity, String phone,
			String password) {
		Bundle args = new Bundle();
		args.putString("phone", phone);
		args.putString("password", password);
		activity.navigateTo(LoginActivity.class, args);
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

	/**
	 * As a side effect, a failed check moves focus to the phone field.
	 */
	boolean isPhoneValid() {
		if (!PhoneUtil.isValidPhone(editPhone.getText().toString())) {
			editPhone.requestFocus();
			return false;
		}
		return true;
	}

	boolean isPasswordValid() {
		if (!PhoneUtil.isValidPassword(editPassword.getText().toString())) {
			editPassword.requestFocus();
			return false;
		}
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_login);
		ButterKnife.bind(this);
		ViewStyler.stylePassword(editPassword);
		ViewStyler.styleRounded(btnConfirm, getColorRes(R.color.pink), Color.WHITE, 4);
		ViewStyler.styleRounded(editPhone, getColorRes(R.color.light_pink), 0xFF695E63, 4);
		ViewStyler.styleRounded(editPassword, getColorRes(R.color.light_pink), 0xFF695E63,
				4);
		textForget.setOnClickListener(new ForgetClickListener(this));
		textRegist.setOnClickListener(new RegistClickListener(this));
		btnConfirm.setOnClickListener(new ConfirmClickListener(this));
		Intent argus = getIntent();
		String phone = argus.getStringExtra("phone");
		String password = argus.getStringExtra("password");
		editPhone.setText(phone);
		editPassword.setText(password);
		// The checks short-circuit: when the phone is invalid the password is not checked, so
		// focus lands on the phone field. With empty or missing extras the automatic login is not
		// scheduled.
		autoLogin = isPhoneValid() && isPasswordValid();
		if (autoLogin) {
			postDelayed(500, new AutoLoginRunnable(this));
		}
	}

	@Override
	protected void onResult(int requestCode, Intent data) {
		if (requestCode == 0
				|| requestCode == 1) {
			String phone = data.getStringExtra("phone");
			String password = data.getStringExtra("password");
			postDelayed(500, new LoginResultRunnable(this, phone, password));
		}
	}

	/**
	 * Records whether onCreate scheduled the automatic login.
	 */
	boolean autoLogin;

	/**
	 * Validation runs again here, so a delayed call checks the field contents as they are at that
	 * moment, not as they were when it was scheduled.
	 */
	final void login() {
		if (!isPhoneValid()) {
			showToast("手机号码格式不正确");
		} else if (!isPasswordValid()) {
			showToast("密码格式不正确");
		} else {
			showLoading("登录中...");
			String phone = editPhone.getText().toString();
			String pw = editPassword.getText().toString();
			// LoginTask gets both the prepared API call and the same phone and password as execute
			// arguments.
			new LoginTask(this,ApiClient.api.login(phone, pw)).execute(phone, pw);
		}

	}

	/**
	 * Opens the password reset for the phone typed so far; its result (request code 1) logs in
	 * with the new password.
	 */
	static class ForgetClickListener implements View.OnClickListener {
		final LoginActivity activity;

		ForgetClickListener(LoginActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			RegistActivity.startResetPassword(activity, activity.editPhone.getText().toString(), 1);
		}
	}

	static class ConfirmClickListener implements View.OnClickListener {
		final LoginActivity activity;

		ConfirmClickListener(LoginActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.login();
		}
	}

	/**
	 * Delays login until onCreate has finished and the fields are filled. The fields are then
	 * validated again when it runs.
	 */
	static class AutoLoginRunnable implements Runnable {
		final LoginActivity activity;

		AutoLoginRunnable(LoginActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			activity.login();
		}
	}
}
