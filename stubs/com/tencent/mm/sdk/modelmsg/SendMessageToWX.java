package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseResp;

/** Stand-in for the old WeChat SDK's SendMessageToWX (not the real SDK): the share response type. */
public class SendMessageToWX {

    public static class Resp extends BaseResp {
    }
}
