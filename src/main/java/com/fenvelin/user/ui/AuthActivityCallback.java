/*
 * Each platform result ends in login, which sends the platform's openid and token to that
 * platform's login call. WeChat first trades its auth code for a token, openid and unionid, and
 * calls login only after that. A successful login hands the LoginInfo to LoginSession, and a
 * refusal opens RegistActivity with request code 3. Cancellations, platform errors and failed
 * token exchanges go through fail, which hides the loading indicator and shows a toast.
 */
package com.fenvelin.user.ui;

import android.content.Context;
import android.os.Bundle;

import com.fenvelin.user.data.Callback;
import com.fenvelin.user.data.Server;
import com.fenvelin.user.data.bean.LoginInfo;
import com.fenvelin.user.data.bean.WxToken;
import com.fenvelin.user.data.result.DataResult;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import fenvelin.socialkit.auth.AuthCallbackRecevier;
import fenvelin.socialkit.auth.model.QqAuthResult;
import fenvelin.socialkit.share.Platform;

import rx.Observable;

/**
 * Turns a platform sign-in into an app login. An account the server does not know yet goes to
 * identity verification (RegistActivity, action 3), which binds it to a phone.
 */
class AuthActivityCallback extends AuthCallbackRecevier {
    /** The "kind" the server gives each platform. */
    static final int KIND_WEIXIN = 1;
    static final int KIND_QQ = 2;
    static final int KIND_WEIBO = 3;

    final AuthActivity activity;

    AuthActivityCallback(AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onWeixinAuth(Context context, SendAuth.Resp response) {
        // If this exchange fails, login is never called and the flow stops in fail.
        new Callback<WxToken>() {
            @Override
            public void success(WxToken token) {
                login(Server.userApi.loginwx(token.getOpenid(), token.getAccess_token()),
                        token.getOpenid(), token.getAccess_token(), KIND_WEIXIN, token.getUnionid());
            }

            @Override
            public void faild(String code, String desc) {
                fail(desc);
            }

            @Override
            public void error(Throwable e) {
                fail("网络错误，请稍后重试");
            }
        }.accept(Server.userApi.access_token(response.code));
    }

    @Override
    protected void onQqAuth(Context context, QqAuthResult result) {
        // QQ and Weibo results carry no unionid, so null is passed and ends up in the registration
        // extras.
        login(Server.userApi.loginqq(result.openid, result.accessToken), result.openid, result.accessToken, KIND_QQ, null);
    }

    @Override
    protected void onWeiboAuth(Context context, Oauth2AccessToken token) {
        login(Server.userApi.loginwb(token.getUid(), token.getToken()), token.getUid(), token.getToken(), KIND_WEIBO, null);
    }

    @Override
    protected void onCancel(Context context, Platform plantform) {
        // The platform's label builds the message, for example "已取消" followed by the label.
        fail("已取消" + plantform.label + "授权");
    }

    @Override
    protected void onError(Context context, Platform plantform) {
        fail(plantform.label + "授权失败");
    }

    void fail(String message) {
        activity.hideLoading();
        activity.showToast(message);
    }

    /**
     * openid, accessToken, kind and unionId are captured so that the refusal path can pass them on
     * to registration.
     */
    void login(Observable<DataResult<LoginInfo>> observable, final String openid, final String accessToken,
               final int kind, final String unionId) {
        new Callback<LoginInfo>() {
            @Override
            public void success(LoginInfo data) {
                LoginSession.login(activity, data);
            }

            // Every refusal is treated as an unknown account, whatever the code, and the extras
            // give RegistActivity the identity to bind.
            @Override
            public void faild(String code, String desc) {
                Bundle extras = new Bundle();
                extras.putInt("action", 3);
                extras.putString("openid", openid);
                extras.putString("accessToken", accessToken);
                extras.putInt("kind", kind);
                extras.putString("unionid", unionId);
                activity.launchForResult(RegistActivity.class, 3, extras);
            }

            @Override
            public void error(Throwable e) {
                // A network error only shows a toast; this login attempt does not open
                // registration.
                activity.showToast("网络错误，请稍后重试");
            }

            @Override
            public void completed() {
                // Hiding the loading indicator is done here instead of in each branch.
                activity.hideLoading();
            }
        }.accept(observable);
    }
}
