/*
 * Lets the user enter a new phone number, checks its format and sends it to the server as the
 * profile field "phone". The button trims the input and hands it to submit. Its anonymous Callback
 * drives the loading dialog and the toasts from the request's outcome, and on success it updates
 * the stored login info before closing the screen.
 */
package com.fenvelin.user.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.fenvelin.user.R;
import com.fenvelin.user.base.SuperActivity;
import com.fenvelin.user.data.ApiClient;
import com.fenvelin.user.data.Callback;
import com.fenvelin.user.data.bean.LoginInfo;
import com.fenvelin.user.event.user.UserUpdateEvent;
import com.fenvelin.user.manager.DataManager;
import com.fenvelin.user.util.PhoneUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Changes the logged-in user's phone number (the profile's "phone" field).
 */
public class ChangeTelActivity extends SuperActivity {

    EditText editPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_tel);
        editPhone = (EditText) findViewById(R.id.edit_new_phone);
        findViewById(R.id.btn_change_tel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit(editPhone.getText().toString().trim());
            }
        });
    }

    final void submit(final String phone) {
        // An invalid number stops here, with focus back on the field, before any loading dialog or
        // request starts.
        if (!PhoneUtil.isValidPhone(phone)) {
            editPhone.requestFocus();
            showToast("手机号码格式不正确");
            return;
        }
        showLoading("提交中...");
        new Callback<Void>() {
            @Override
            public void success(Void data) {
                // The stored login info is changed in place, saved back under "LoginInfo" and
                // posted as a UserUpdateEvent so EventBus subscribers see the new number. With no
                // login info, only the toast and finish happen.
                DataManager dataManager = DataManager.getInstance();
                LoginInfo loginInfo = dataManager.getLoginInfo();
                if (loginInfo != null) {
                    loginInfo.getUser().setPhone(phone);
                    dataManager.put("LoginInfo", loginInfo);
                    EventBus.getDefault().post(new UserUpdateEvent(loginInfo));
                }
                showToast("手机号已更换");
                finish();
            }

            @Override
            public void faild(String code, String desc) {
                showToast(desc);
            }

            @Override
            public void error(Throwable e) {
                showToast("网络错误，请稍后重试");
            }

            @Override
            public void completed() {
                // Dismisses the dialog opened by showLoading before the request.
                hideLoading();
            }
        }.accept(ApiClient.user.updateField("phone", phone));
    }
}
