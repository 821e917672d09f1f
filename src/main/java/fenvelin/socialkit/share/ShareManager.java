package fenvelin.socialkit.share;

import android.app.Activity;
import android.content.Context;

import fenvelin.socialkit.SocialConfig;

/**
 * Opens the share screen of a platform. The app's listener is told of every share.
 */
public class ShareManager {

	static ShareListener listener;

	public static void setListener(ShareListener shareListener) {
		listener = shareListener;
	}

	/** context must be an activity: the share screen reports back to it. */
	public static void share(Context context, Platform platform, ShareData data) {
		Activity activity = (Activity) context;
		SocialConfig.init(activity);
		BaseShareActivity.open(activity, getShareActivity(activity, platform), platform, data);
		if (listener != null) {
			listener.onShare(activity, platform);
		}
	}

	/**
	 * WeChat answers to the app's own <package>.wxapi.WXEntryActivity, so WeChat shares run there.
	 */
	static Class<? extends BaseShareActivity> getShareActivity(Context context, Platform platform) {
		switch (platform) {
			case QQ:
			case QZONE:
				return QQShareActivity.class;
			case WEIBO:
				return WeiboShareActivity.class;
			default:
				try {
					return Class.forName(context.getPackageName() + ".wxapi.WXEntryActivity")
							.asSubclass(BaseShareActivity.class);
				} catch (ClassNotFoundException e) {
					throw new IllegalStateException("no wxapi.WXEntryActivity in " + context.getPackageName(), e);
				}
		}
	}
}
