package com.meiqia.core.callback;

/** Stand-in for Meiqia's OnClientInfoCallback (not the real SDK). */
public interface OnClientInfoCallback {
    void onSuccess();

    void onFailure(int code, String reason);
}
