/*
 * Base activity for WeChat SDK callbacks: on creation and on each new intent it creates an IWXAPI
 * with the subclass's app id and passes the intent to it, with itself as the event handler.
 * Requests from WeChat are only logged. A login response whose state matches the one WxApiHelper
 * stored for its last login is broadcast through WxLoginRecevier, and both callbacks then finish
 * the activity.
 */
package fenvelin.weixinapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public abstract class WXCallbackActivity extends Activity implements
		IWXAPIEventHandler {

	private final String TAG = WXCallbackActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.e(TAG, "### WXCallbackActivity   onCreate");
		this.handleIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		Log.e(TAG, "### WXCallbackActivity onNewIntent");

		super.onNewIntent(intent);
		// Replacing the stored intent makes later getIntent calls return this one rather than the
		// intent that first launched the activity.
		this.setIntent(intent);

		this.handleIntent(intent);
	}

	protected void handleIntent(Intent intent) {

		Log.e(TAG, "### WXCallbackActivity   handleIntent()");

		/**
		 * 通过 WXAPIFactory 工厂获取 IWXApI 的示例
		 */
		IWXAPI wxApi = WXAPIFactory
				.createWXAPI(this, this.getWxAppId(), true);
		if (wxApi != null) {
			wxApi.handleIntent(intent, this);
		} else {
			Log.e(TAG, "### WXCallbackActivity wxApi == null ");
		}
	}

	/**
	 * 当微信请求第三方程序时，回调 {@link IWXAPIEventHandler#onReq(BaseReq) }
	 */
	@Override
	public void onReq(BaseReq baseReq) {

		Log.e(TAG, "### WXCallbackActivity onReq(openId=" + baseReq.openId
				+ ",transaction=" + baseReq.transaction + ")");

		this.finish();
	}

	/**
	 * 当发送Request给微信时回调{@link IWXAPIEventHandler#onResp(BaseResp) }
	 */
	@Override
	public void onResp(BaseResp baseResp) {

		/**
		 * If 登陆
		 */
		if (baseResp instanceof SendAuth.Resp) {

			SendAuth.Resp resp = (SendAuth.Resp) baseResp;
			// Only login responses to this app's own request are broadcast, on success or error
			// alike; other responses are only logged.
			if (resp.state != null && resp.state.equals(WxApiHelper.state)) {
				WxLoginRecevier.sendbroadcast(this, resp);
			}
		}

		// The error string is logged only for a failed response; the activity finishes in both
		// cases.
		if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
			Log.e(TAG, "### WXCallbackActivity onResp(errCode="
					+ baseResp.errCode + ")");
		} else {
			Log.e(TAG, "### WXCallbackActivity onResp(errCode="
					+ baseResp.errCode + ",errStr" + baseResp.errStr + ")");
		}

		this.finish();
	}

	/**
	 * Read on every handleIntent call, so a new API object is created for each intent.
	 */
	protected abstract String getWxAppId();

}
