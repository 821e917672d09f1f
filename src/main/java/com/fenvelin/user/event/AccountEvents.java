package com.fenvelin.user.event;

import com.fenvelin.user.data.bean.LoginInfo;

/**
 * Account events as the settings screen posts and receives them. The account package's
 * LoginEvent and AuthEvent extend these, so a post of either reaches both kinds of subscriber.
 */
public class AccountEvents {

    public static class LoginEvent {
        public LoginInfo loginInfo;

        public LoginEvent(LoginInfo loginInfo) {
            this.loginInfo = loginInfo;
        }
    }

    /**
     * The session ended or is no longer valid.
     */
    public static class AuthEvent {
    }

    /**
     * Posted on logout; it is an AuthEvent, so every screen that handles a lost session hears it.
     */
    public static class LogoutEvent extends com.fenvelin.user.event.account.AuthEvent {
    }
}
