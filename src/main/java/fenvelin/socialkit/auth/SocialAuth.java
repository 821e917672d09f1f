package fenvelin.socialkit.auth;

import android.app.Activity;

import com.tencent.mm.sdk.modelmsg.SendAuth;

import fenvelin.socialkit.SocialConfig;
import fenvelin.socialkit.share.Platform;

/**
 * Starts a sign-in with a platform. The result comes back as an AuthCallbackRecevier broadcast:
 * WeChat's through the app's wxapi.WXEntryActivity, QQ's and Weibo's through SocialAuthActivity.
 */
public class SocialAuth {

	/** The state of the last WeChat sign-in request; a reply must carry it back. */
	public static String state;

	public static void authorize(Activity activity, Platform platform) {
		SocialConfig.init(activity);
		switch (platform) {
			case WEIXIN:
			case TIMELINE:
				SendAuth.Req req = new SendAuth.Req();
				req.scope = "snsapi_userinfo";
				req.state = state = "login" + System.currentTimeMillis();
				// false: WeChat is not there to take the request
				if (!SocialConfig.getInstance().getWxApi().sendReq(req)) {
					AuthCallbackRecevier.sendError(activity, Platform.WEIXIN);
				}
				break;
			default:
				SocialAuthActivity.start(activity, platform);
				break;
		}
	}
}
