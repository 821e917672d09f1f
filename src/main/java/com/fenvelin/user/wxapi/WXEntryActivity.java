package com.fenvelin.user.wxapi;

import fenvelin.socialkit.WxSocialActivity;

/**
 * The screen WeChat answers to (it must be <package>.wxapi.WXEntryActivity): sign-in and share
 * results reach socialkit through it.
 */
public class WXEntryActivity extends WxSocialActivity {
}
