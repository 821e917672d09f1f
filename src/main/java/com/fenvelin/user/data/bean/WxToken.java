package com.fenvelin.user.data.bean;

/**
 * The WeChat token exchanged for a sign-in code.
 */
public class WxToken {

    private String access_token;
    private String openid;
    private String unionid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }
}
