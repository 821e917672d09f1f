package com.fenvelin.user.ui;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;

import fenvelin.socialkit.share.Platform;
import fenvelin.socialkit.share.ShareListener;

/**
 * The app's listener of every share: counts it in the analytics, by platform.
 */
class BootShareListener implements ShareListener {

    @Override
    public void onShare(Activity activity, Platform platform) {
        MobclickAgent.onEvent(activity, "share_" + platform.name().toLowerCase());
    }
}
