package com.tencent.mm.sdk.modelmsg;

/** Stand-in for the old WeChat SDK's WXWebpageObject (not the real SDK): a shared web page. */
public class WXWebpageObject {
    public String webpageUrl;
}
