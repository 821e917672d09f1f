/*
 * Carries login outcomes from the login activities to app code as broadcasts on the action set in
 * SocialConfig. The static send methods build an intent with the platform name and a status (0 ok,
 * 1 error, 2 cancel). They limit the intent to the sender's package and send it, and nothing is
 * sent when the action is null. A subclass registered through register receives these intents in
 * onReceive, which rebuilds the platform's result object from the extras and calls the matching
 * abstract hook.
 */
package fenvelin.socialkit.auth;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import fenvelin.socialkit.SocialConfig;
import fenvelin.socialkit.auth.model.QqAuthResult;
import fenvelin.socialkit.share.Platform;

/** Broadcast status: 0 ok, 1 error, 2 cancel */
public abstract class AuthCallbackRecevier extends BroadcastReceiver {
	static final String TAG = AuthCallbackRecevier.class.getSimpleName();

	public static void sendError(Activity activity, Platform plantform) {
		sendStatus(activity, plantform, 1);
	}

	public static void sendCancel(Activity activity, Platform plantform) {
		sendStatus(activity, plantform, 2);
	}

	public static void sendSuccess(Activity activity, Platform plantform,
			Bundle data) {
		Log.d(TAG, "plantform:" + plantform.displayName + ",status:ok");
		// The login data is merged into the same extras after the platform and status, so the
		// receiver reads everything from one Bundle.
		if (getAction() != null) {
			Intent i = new Intent(getAction());
			i.putExtra("plantform", plantform.name());
			i.putExtra("status", 0);
			i.putExtras(data);
			i.setPackage(activity.getPackageName());
			activity.sendBroadcast(i);
		}
	}

	private static void sendStatus(Activity activity, Platform platform,
			int status) {
		switch (status) {
		case 1:
			Log.e(TAG, "plantform:" + platform.displayName + ",status:error");
			break;
		case 2:
			Log.i(TAG, "plantform:" + platform.displayName + ",status:cancel");
			break;
		case 0:
			Log.d(TAG, "plantform:" + platform.displayName + ",status:ok");
			break;
		}

		// Status 0 only logs here; success broadcasts go through sendSuccess, which also carries
		// the login data.
		if (getAction() != null) {
			switch (status) {
			case 1:
			case 2:
				Intent i = new Intent(getAction());
				i.putExtra("plantform", platform.name());
				i.putExtra("status", status);
				i.setPackage(activity.getPackageName());
				activity.sendBroadcast(i);
				break;
			}
		}
	}

	protected abstract void onQqAuth(Context context, QqAuthResult result);

	protected abstract void onWeixinAuth(Context context, SendAuth.Resp response);

	protected abstract void onWeiboAuth(Context context,
			Oauth2AccessToken token);

	protected abstract void onCancel(Context context, Platform plantform);

	protected abstract void onError(Context context, Platform plantform);

	protected static String getAction() {
		return SocialConfig.getInstance().getAuthAction();
	}

	public void register(Context context) {
		context.registerReceiver(this, this.createIntentFilter());
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The extra must name a Platform constant, because Enum.valueOf throws for a null or
		// unknown name.
		Platform platform = Platform.valueOf(intent.getStringExtra("plantform"));

		// A missing status defaults to 1 and is handled as an error; values other than 0, 1 and 2
		// call no hook.
		int status = intent.getIntExtra("status", 1);
		switch (status) {
		case 0:
			Bundle data = intent.getExtras();
			// A success for a platform other than WEIXIN, WEIBO or QQ calls no hook.
			switch (platform) {
			case WEIXIN:
				this.onWeixinAuth(context, new SendAuth.Resp(data));
				break;
			case WEIBO:
				this.onWeiboAuth(context, Oauth2AccessToken.parseAccessToken(data));
				break;
			case QQ:
				this.onQqAuth(context, new QqAuthResult(data));
				break;
			}
			break;
		case 1:
			onError(context, platform);
			break;
		case 2:
			onCancel(context, platform);
			break;
		}
	}

	public IntentFilter createIntentFilter() {
		// Built from the same action the send methods read, so senders and this receiver must see
		// the same SocialConfig value.
		return new IntentFilter(getAction());
	}
}
