package com.tencent.mm.sdk.modelbase;

/** Stand-in for the old WeChat SDK's BaseReq (not the real SDK): a request's common fields. */
public abstract class BaseReq {
    public String transaction;
    public String openId;
}
