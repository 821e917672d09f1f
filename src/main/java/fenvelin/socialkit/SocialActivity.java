/*
 * Base activity that receives WeChat SDK callbacks through IWXAPIEventHandler and turns each
 * response into this library's own signals. onResp sorts a response by its type: payment results
 * go out through PayCallbackRecevier, and login results go out through AuthCallbackRecevier after
 * the request state check. Share results end in a callback call that puts the outcome into the
 * activity result. Subclasses choose the platform reported in auth and share signals through
 * getPlantform. The activity closes itself once it has handled a payment, login or share response.
 */
package fenvelin.socialkit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import fenvelin.util.LogUtil;
import fenvelin.socialkit.auth.AuthCallbackRecevier;
import fenvelin.socialkit.auth.SocialAuth;
import fenvelin.socialkit.pay.PayCallbackRecevier;
import fenvelin.socialkit.share.BaseShareActivity;
import fenvelin.socialkit.share.Platform;

public abstract class SocialActivity extends Activity implements IWXAPIEventHandler {
	static final String TAG = SocialActivity.class.getSimpleName();
	/**
	 * Set to the first user-defined result code, so it cannot collide with the platform's
	 * RESULT_OK or RESULT_CANCELED.
	 */
	public static final int RESULT_FAILD = RESULT_FIRST_USER;

	/**
	 * Platform named in the auth and share signals sent from onResp; payment signals do not use
	 * it.
	 */
	public abstract Platform getPlantform();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content is a bare View whose clicks go to an ActivityFinisher bound to this
		// activity; nothing else is drawn.
		View v = new View(this);
		v.setOnClickListener(new ActivityFinisher(this));
		setContentView(v);
	}

	/** state: 0 success, 1 cancel, 2 fail */
	public void callback(Platform plantform, int state) {
		Intent i = new Intent();
		// Stores the enum constant name rather than the display name, which Platform.valueOf turns
		// back into the constant.
		i.putExtra("share_plantform", plantform.name());
		i.putExtra("share_state", state);
		// -1 equals Activity.RESULT_OK, so the caller gets that code for cancel and fail too and
		// must read the outcome from share_state.
		setResult(-1, i);
		finish();
		// finish() only schedules the close, so this log line still runs.
		LogUtil.info(this, "share callback:Plantform" + plantform.displayName + ",state:" + state);
	}

	@Override
	public void onReq(BaseReq req) {
		LogUtil.debug(TAG, "### onReq(openId=" + req.openId + ",transaction=" + req.transaction + ")");
	}

	@Override
	public void onResp(BaseResp resp) {
		// Payment codes: 0 is success and -2 is a user cancel. Anything else, e.g. -1, is reported
		// as failed.
		if (resp instanceof PayResp) {
			switch (((PayResp) resp).errCode) {
			case 0:
				PayCallbackRecevier.sendSuccess(this);
				break;
			case -2:
				PayCallbackRecevier.sendCancel(this);
				break;
			default:
				PayCallbackRecevier.sendFailed(this);
				break;
			}
			finish();
		} else if (resp instanceof SendAuth.Resp) {
			SendAuth.Resp r = (SendAuth.Resp) resp;
			// a reply that does not carry the state of this app's own request is refused
			switch (r.state != null && r.state.equals(SocialAuth.state) ? resp.errCode : BaseResp.ErrCode.ERR_AUTH_DENIED) {
			// Also reached by a missing or mismatched state, whatever errCode the SDK returned.
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				LogUtil.info(TAG, "weixin auth callback:error_auth_denied");
				AuthCallbackRecevier.sendError(this, getPlantform());
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				LogUtil.info(TAG, "weixin auth callback:cancel");
				AuthCallbackRecevier.sendCancel(this, getPlantform());
				break;
			case BaseResp.ErrCode.ERR_OK:
				LogUtil.info(TAG, "weixin auth callback:ok");
				// The whole response is copied into a Bundle so the receiver can rebuild a
				// SendAuth.Resp from the broadcast extras.
				Bundle bd = new Bundle();
				r.toBundle(bd);
				AuthCallbackRecevier.sendSuccess(this, getPlantform(), bd);
				break;
			default:
				LogUtil.info(TAG, "weixin auth callback:error," + resp.errCode + "," + resp.errStr);
				AuthCallbackRecevier.sendError(this, getPlantform());
				break;
			}
			// The pay and auth branches finish here. In the share branch, this class's callback
			// finishes, and the BaseShareActivity path hands the outcome to that class's callback.
			finish();
		} else if (resp instanceof SendMessageToWX.Resp) {
			// A BaseShareActivity gets the outcome through its own callback, otherwise this
			// class's callback writes it. Both map auth denied and unknown codes to 2, cancel to 1
			// and ok to 0.
			if (this instanceof BaseShareActivity) {
				BaseShareActivity aShare = (BaseShareActivity) this;
				switch (resp.errCode) {
				case BaseResp.ErrCode.ERR_AUTH_DENIED:
					LogUtil.info(TAG, "weixin share callback:error_auth_denied");
					aShare.callback(getPlantform(), 2);
					break;
				case BaseResp.ErrCode.ERR_USER_CANCEL:
					LogUtil.info(TAG, "weixin share callback:cancel");
					aShare.callback(getPlantform(), 1);
					break;
				case BaseResp.ErrCode.ERR_OK:
					LogUtil.info(TAG, "weixin share callback:ok");
					aShare.callback(getPlantform(), 0);
					break;
				default:
					LogUtil.info(TAG, "weixin share callback:error," + resp.errCode + "," + resp.errStr);
					aShare.callback(getPlantform(), 2);
					break;
				}
			} else {
				switch (resp.errCode) {
				case BaseResp.ErrCode.ERR_AUTH_DENIED:
					LogUtil.info(TAG, "weixin share callback:error_auth_denied");
					callback(getPlantform(), 2);
					break;
				case BaseResp.ErrCode.ERR_USER_CANCEL:
					LogUtil.info(TAG, "weixin share callback:cancel");
					callback(getPlantform(), 1);
					break;
				case BaseResp.ErrCode.ERR_OK:
					LogUtil.info(TAG, "weixin share callback:ok");
					callback(getPlantform(), 0);
					break;
				default:
					LogUtil.info(TAG, "weixin share callback:error," + resp.errCode + "," + resp.errStr);
					callback(getPlantform(), 2);
					break;
				}
			}
		}
	}

	@Override
	public void finish() {
		Log.d(TAG, "==================finish==================");
		super.finish();
	}
}
