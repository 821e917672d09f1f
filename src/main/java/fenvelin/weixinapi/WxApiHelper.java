package fenvelin.weixinapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WxApiHelper {

	private final String TAG = WxApiHelper.class.getSimpleName();
	
	
	/** The state of the last login request; WXCallbackActivity passes on only a reply that carries it. */
	static String state;

	final IWXAPI wxapi;
	final String appid;
	
	/**
	 * 
	 * @param context
	 * @param appid （微信开发平台获取）
	 */
	public WxApiHelper(Context context,String appid) {
		this.wxapi = WXAPIFactory.createWXAPI(context, appid, true);
		this.appid = appid;
		// Registration is tried once here. A failure is only logged and does not stop later
		// login() calls.
		this.init();
	}
	
	
	private void init() {


		boolean registWx = this.registWx();
		if (registWx) {

			Log.i(TAG, "微信注册成功");
		} else {
			Log.e(TAG, "微信注册失败");
		}
	}

	private boolean registWx() {

		IWXAPI wxApi = this.getWxApi();
		return wxApi.registerApp(this.appid);
	}

	/**
	 * 微信登陆
	 * @return
	 */
	public boolean login() {

		// send oauth request
		final SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		// The state carries a timestamp so each request differs; it is kept to check the reply.
		req.state = state = "login" + System.currentTimeMillis();
		Log.i(TAG, "call login(scope=" + req.scope + ", state=" + req.state
				+ ")");

		/**
		 * 发送请求
		 */
		IWXAPI wxApi = this.getWxApi();
		// Only tells whether the request was handed over. The login result arrives later through
		// WXCallbackActivity.onResp and a broadcast.
		return wxApi.sendReq(req);
	}

	public IWXAPI getWxApi() {

		return this.wxapi;
	}
}
