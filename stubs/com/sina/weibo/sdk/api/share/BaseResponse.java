package com.sina.weibo.sdk.api.share;

/** Stand-in for the Weibo SDK's BaseResponse (not the real SDK): a share response's code (0 ok, 1 cancel, 2 fail). */
public abstract class BaseResponse {
    public int errCode;
}
