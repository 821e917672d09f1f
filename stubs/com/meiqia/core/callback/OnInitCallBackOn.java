package com.meiqia.core.callback;

/** Stand-in for Meiqia's init callback (not the real SDK), in the form its callers implement. */
public interface OnInitCallBackOn {
    void onSuccess();

    void onFailure(int code, String message);
}
