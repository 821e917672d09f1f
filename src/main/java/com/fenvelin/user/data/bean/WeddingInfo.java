package com.fenvelin.user.data.bean;

/**
 * The user's wedding: its service order and date (epoch milliseconds).
 */
public class WeddingInfo {

    private String userServiceId;
    private long weddingDate;

    public String getUserServiceId() {
        return userServiceId;
    }

    public long getWeddingDate() {
        return weddingDate;
    }
}
