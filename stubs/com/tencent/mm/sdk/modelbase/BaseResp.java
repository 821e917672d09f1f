package com.tencent.mm.sdk.modelbase;

/** Stand-in for the old WeChat SDK's BaseResp (not the real SDK): a response's error code and text. */
public abstract class BaseResp {
    public int errCode;
    public String errStr;

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }
}
