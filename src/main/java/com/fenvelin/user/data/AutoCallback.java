package com.fenvelin.user.data;

import com.fenvelin.user.BaseActivity;

/**
 * A Callback bound to a screen: shows the screen's progress dialog while the call runs (when asked
 * to), hides it when it ends, and toasts the server's message or a network error.
 */
public class AutoCallback<T> extends Callback<T> {

    protected final BaseActivity activity;

    public AutoCallback(BaseActivity activity, boolean showProgress) {
        this.activity = activity;
        if (showProgress) {
            activity.showProgress();
        }
    }

    @Override
    public void success(T data) {
    }

    @Override
    public void faild(String code, String desc) {
        activity.toast(desc == null ? "请求失败(" + code + ")" : desc);
    }

    @Override
    public void error(Throwable e) {
        activity.toast("网络错误,请稍后重试");
    }

    @Override
    public void completed() {
        activity.hideProgress();
    }
}
