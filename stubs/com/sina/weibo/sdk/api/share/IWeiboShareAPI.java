package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

/** Stand-in for the Weibo SDK's IWeiboShareAPI (not the real SDK). */
public interface IWeiboShareAPI {
    boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);

    boolean isWeiboAppInstalled();

    boolean registerApp();

    boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request);
}
