package com.tencent.mm.sdk.modelmsg;

/** Stand-in for the old WeChat SDK's WXMediaMessage (not the real SDK): what a share sends. */
public class WXMediaMessage {
    public final WXWebpageObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;

    public WXMediaMessage(WXWebpageObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
