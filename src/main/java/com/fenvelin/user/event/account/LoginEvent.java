package com.fenvelin.user.event.account;

import com.fenvelin.user.data.bean.LoginInfo;
import com.fenvelin.user.event.AccountEvents;

/**
 * Posted after a log-in with the new session.
 */
public class LoginEvent extends AccountEvents.LoginEvent {

    public LoginEvent(LoginInfo loginInfo) {
        super(loginInfo);
    }
}
