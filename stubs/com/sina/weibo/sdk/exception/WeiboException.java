package com.sina.weibo.sdk.exception;

/** Stand-in for the Weibo SDK's WeiboException (not the real SDK). */
public class WeiboException extends RuntimeException {
}
