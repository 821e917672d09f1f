package com.fenvelin.user.ui;

import com.fenvelin.user.data.Callback;
import com.fenvelin.user.data.bean.LoginInfo;
import com.fenvelin.user.data.response.ApiResult;

import rx.Observable;

/**
 * Logs in with the phone and password of the request; on success the session starts and the auth
 * screen closes on the login event.
 */
class LoginWithPhoneTask extends Callback<LoginInfo> {
    final AuthActivity activity;
    final Observable<ApiResult<LoginInfo>> observable;

    LoginWithPhoneTask(AuthActivity activity, Observable<ApiResult<LoginInfo>> observable) {
        this.activity = activity;
        this.observable = observable;
    }

    void execute(String phone, String password) {
        activity.showLoading("登录中...");
        accept(observable);
    }

    @Override
    public void success(LoginInfo data) {
        LoginSession.login(activity, data);
    }

    @Override
    public void faild(String code, String desc) {
        activity.showToast(desc);
    }

    @Override
    public void error(Throwable e) {
        activity.showToast("网络错误，请稍后重试");
    }

    @Override
    public void completed() {
        activity.hideLoading();
    }
}
