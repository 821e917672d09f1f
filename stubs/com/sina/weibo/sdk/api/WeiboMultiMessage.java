package com.sina.weibo.sdk.api;

/** Stand-in for the Weibo SDK's WeiboMultiMessage (not the real SDK): a post's parts. */
public class WeiboMultiMessage {
    public TextObject textObject;
}
