package com.alibaba.sdk.android.push;

/** Stand-in for Alibaba Cloud push's CommonCallback (not the real SDK). */
public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
