/*
 * Starts the chat SDK with the application context and a fixed key, and records in a static flag
 * whether start-up has succeeded so callers can check before opening the chat.
 */
package com.fenvelin.user.common;

import android.content.Context;

import com.meiqia.core.MQManager;
import com.meiqia.core.callback.OnInitCallBackOn;

/**
 * Starts the customer-service chat SDK once and remembers that it is ready.
 */
public class MechatUtil {

    static final String APP_KEY = "YOUR_MEIQIA_APP_KEY";

    private static boolean inited;

    public static boolean isInited() {
        return inited;
    }

    public static void init(Context context, final OnInitCallBackOn callback) {
        // The application context is passed, so the SDK never keeps the caller's Activity alive.
        MQManager.init(context.getApplicationContext(), APP_KEY, new OnInitCallBackOn() {
            @Override
            public void onSuccess() {
                // The flag is set only on success, so after a failure isInited stays false and
                // init can be called again.
                inited = true;
                // callback is called on both outcomes, so it must not be null.
                callback.onSuccess();
            }

            @Override
            public void onFailure(int code, String message) {
                callback.onFailure(code, message);
            }
        });
    }
}
