/*
 * Sends the request through Callback's accept and reports the outcome as a toast: a fixed message
 * on success, the server's description on refusal, or a network message on error.
 */
package com.fenvelin.user.ui;

import com.fenvelin.user.data.Callback;
import com.fenvelin.user.data.response.ApiResult;

import rx.Observable;

/**
 * Asks the server to text a passcode to the phone.
 */
class SendCodeTask extends Callback<Void> {
    final AuthActivity activity;
    final Observable<ApiResult<Void>> observable;

    SendCodeTask(AuthActivity activity, Observable<ApiResult<Void>> observable) {
        this.activity = activity;
        this.observable = observable;
    }

    void execute(String phone) {
        accept(observable);
    }

    @Override
    public void success(Void data) {
        activity.showToast("验证码已发送");
    }

    @Override
    public void faild(String code, String desc) {
        activity.showToast(desc);
    }

    @Override
    public void error(Throwable e) {
        activity.showToast("网络错误，请稍后重试");
    }
}
