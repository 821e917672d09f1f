package com.fenvelin.user.ui;

import com.fenvelin.user.data.bean.LoginInfo;
import com.fenvelin.user.data.response.ApiResult;

import rx.Observable;

/**
 * Logs in with the account and password of the request; the reply is handled as a phone log-in's.
 */
class LoginWithAccountTask extends LoginWithPhoneTask {

    LoginWithAccountTask(AuthActivity activity, Observable<ApiResult<LoginInfo>> observable) {
        super(activity, observable);
    }
}
