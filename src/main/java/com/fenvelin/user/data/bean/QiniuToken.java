package com.fenvelin.user.data.bean;

/**
 * An upload token for one file key.
 */
public class QiniuToken {

    private String key;
    private String token;

    public String getKey() {
        return key;
    }

    public String getToken() {
        return token;
    }
}
