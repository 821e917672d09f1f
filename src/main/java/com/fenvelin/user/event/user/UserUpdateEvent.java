/*
 * An event object whose public loginInfo field carries the changed LoginInfo to every receiver.
 */
package com.fenvelin.user.event.user;

import com.fenvelin.user.data.bean.LoginInfo;

/**
 * The logged-in user's data changed.
 */
public class UserUpdateEvent {
    public LoginInfo loginInfo;

    public UserUpdateEvent(LoginInfo loginInfo) {
        this.loginInfo = loginInfo;
    }
}
