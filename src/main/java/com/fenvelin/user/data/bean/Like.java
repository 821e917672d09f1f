/*
 * Holds the liker's userId and avatar of one like as plain settable values, with no checks, so
 * either may stay null.
 */
package com.fenvelin.user.data.bean;

/**
 * A like of a diary entry.
 */
public class Like {

    private String userId;
    private String avatar;

    public String getUserId() {
        return userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
