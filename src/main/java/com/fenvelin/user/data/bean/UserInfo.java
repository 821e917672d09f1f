package com.fenvelin.user.data.bean;

/**
 * A user as the preparation cards show them (the user or the assigned planner).
 */
public class UserInfo {

    private String userId;
    private String nickName;
    private String avatar;
    private String phone;

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }
}
