package fenvelin.socialkit;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

/**
 * The platforms' app ids and the SDK objects made from them. The ids come from the application's
 * meta-data (WX_APP_ID, QQ_APP_ID, WEIBO_APP_KEY, WEIBO_REDIRECT_URL); init(context) reads them
 * once, and each SDK object is made on first use.
 */
public class SocialConfig {

	static final String AUTH_ACTION = "fenvelin.socialkit.action.AUTH";
	static final String PAY_ACTION = "fenvelin.socialkit.action.PAY";

	private static SocialConfig instance;

	Context context;
	String wxAppId;
	String qqAppId;
	String weiboAppKey;
	String weiboRedirectUrl;

	IWXAPI wxApi;
	Tencent tencent;
	AuthInfo weiboAuthInfo;
	IWeiboShareAPI weiboShareApi;
	final PayConfig payConfig = new PayConfig();

	public static synchronized SocialConfig getInstance() {
		if (instance == null) {
			instance = new SocialConfig();
		}
		return instance;
	}

	/** Keeps the first context given; later calls do nothing. */
	public static void init(Context context) {
		SocialConfig config = getInstance();
		if (config.context != null) {
			return;
		}
		config.context = context.getApplicationContext();
		try {
			ApplicationInfo info = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle meta = info.metaData;
			if (meta != null) {
				config.wxAppId = meta.getString("WX_APP_ID");
				config.qqAppId = meta.getString("QQ_APP_ID");
				config.weiboAppKey = meta.getString("WEIBO_APP_KEY");
				config.weiboRedirectUrl = meta.getString("WEIBO_REDIRECT_URL");
			}
		} catch (PackageManager.NameNotFoundException e) {
			// no meta-data: the platforms get no app id
		}
	}

	public synchronized IWXAPI getWxApi() {
		if (wxApi == null) {
			wxApi = WXAPIFactory.createWXAPI(context, wxAppId, true);
			wxApi.registerApp(wxAppId);
		}
		return wxApi;
	}

	public synchronized Tencent getTencent() {
		if (tencent == null) {
			tencent = Tencent.createInstance(qqAppId, context);
		}
		return tencent;
	}

	public synchronized AuthInfo getWeiboAuthInfo() {
		if (weiboAuthInfo == null) {
			weiboAuthInfo = new AuthInfo(context, weiboAppKey, weiboRedirectUrl, "all");
		}
		return weiboAuthInfo;
	}

	public synchronized IWeiboShareAPI getWeiboShareApi() {
		if (weiboShareApi == null) {
			weiboShareApi = WeiboShareSDK.createWeiboAPI(context, weiboAppKey);
			weiboShareApi.registerApp();
		}
		return weiboShareApi;
	}

	/** The action of the sign-in result broadcast (AuthCallbackRecevier). */
	public String getAuthAction() {
		return AUTH_ACTION;
	}

	public PayConfig getPayConfig() {
		return payConfig;
	}

	public static class PayConfig {
		/** The action of the payment result broadcast (PayCallbackRecevier). */
		public String getCallbackAction() {
			return PAY_ACTION;
		}
	}
}
