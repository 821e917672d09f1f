/*
 * Carries a WeChat login result across the app as a broadcast. sendbroadcast packs the error code,
 * plus either the auth code on success or the error string on failure, into an intent with this
 * class's action that is limited to the app's own package. onReceive unpacks the intent the same
 * way and calls the subclass's sucess or faild.
 */
package fenvelin.weixinapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import fenvelin.app.base.BaseReceiver;

/**
 * 微信登陆反馈的广播接受器
 * 
 */
public abstract class WxLoginRecevier extends BaseReceiver{

	static final String action = "fenvelin.weixinapi.wx.login";	
	
	@Override
	public void onReceive(Context context, Intent intent) {

		// A missing errCode extra reads as 0.
		final int errCode = intent.getIntExtra("errCode",0);
		
		if (errCode == BaseResp.ErrCode.ERR_OK) {
			
			String code = intent.getStringExtra("code");
			this.sucess(code);
		} else {
			
			String errStr = intent.getStringExtra("errStr");
			this.faild(errCode,errStr);
		}
	}
	
	@Override
	protected String getAction() {
		return action;
	}
	
	public static void sendbroadcast(Context context,SendAuth.Resp resp){
		
		Intent intent = new Intent(WxLoginRecevier.action);
		intent.setPackage(context.getPackageName());
		
		intent.putExtra("errCode", resp.errCode);
		
		if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
			
			intent.putExtra("code", resp.code);
			
		} else {
			intent.putExtra("errStr", resp.errStr);
		}
		
		context.sendBroadcast(intent);
	}
	
	protected abstract void sucess(String code);
	
	protected abstract void faild(int errCode,String errStr);
}
