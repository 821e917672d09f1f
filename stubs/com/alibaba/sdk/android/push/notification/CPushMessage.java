package com.alibaba.sdk.android.push.notification;

/** Stand-in for Alibaba Cloud push's CPushMessage (not the real SDK): a pushed message, used as a type only. */
public class CPushMessage {
}
