/*
 * Callback for a login request. execute hands the observable given to the constructor to
 * Callback.accept, and the outcome comes back through success, faild or error. completed hides the
 * loading indicator. A successful login starts the session through LoginSession and then closes
 * the activity.
 */
package com.fenvelin.user.ui;

import com.fenvelin.user.data.Callback;
import com.fenvelin.user.data.bean.LoginInfo;
import com.fenvelin.user.data.response.ApiResult;

import rx.Observable;

/**
 * Logs in; on success the session starts and the screen closes. A refused login shows the
 * server's message.
 */
class LoginTask extends Callback<LoginInfo> {
    final LoginActivity activity;
    final Observable<ApiResult<LoginInfo>> observable;

    LoginTask(LoginActivity activity, Observable<ApiResult<LoginInfo>> observable) {
        this.activity = activity;
        this.observable = observable;
    }

    void execute(String phone, String password) {
        accept(observable);
    }

    @Override
    public void success(LoginInfo data) {
        LoginSession.login(activity, data);
        activity.finish();
    }

    @Override
    public void faild(String code, String desc) {
        // A refused login shows the server's desc text.
        activity.showToast(desc);
    }

    @Override
    public void error(Throwable e) {
        // An error, unlike a refusal, carries no server message, so a fixed network-error text is
        // shown instead.
        activity.showToast("网络错误，请稍后重试");
    }

    @Override
    public void completed() {
        activity.hideLoading();
    }
}
