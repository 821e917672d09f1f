package com.fenvelin.user.event.user;

import com.fenvelin.user.data.bean.UserInfo;

/**
 * The user's profile was loaded.
 */
public class UserInfoEvent {
    public UserInfo user;

    public UserInfoEvent(UserInfo user) {
        this.user = user;
    }
}
