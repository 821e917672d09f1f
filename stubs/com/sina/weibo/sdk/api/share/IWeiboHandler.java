package com.sina.weibo.sdk.api.share;

/** Stand-in for the Weibo SDK's IWeiboHandler (not the real SDK). */
public interface IWeiboHandler {

    interface Response {
        void onResponse(BaseResponse response);
    }
}
