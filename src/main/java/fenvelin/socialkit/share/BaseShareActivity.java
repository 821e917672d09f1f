/*
 * Runs a share on QQ or Weibo inside a subclass activity and turns each SDK's reply into one
 * outcome per platform. open starts the subclass with the share flag, the platform name and the
 * ShareData; onCreate then posts a ShareRunnable, while intents without the flag go to
 * onNewIntent. QQ replies arrive through the IUiListener methods and Weibo replies through
 * onResponse, and both pass through onOk, onCancel and onFail, which hand callback the codes 0, 1
 * and 2.
 */
package fenvelin.socialkit.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import fenvelin.util.LogUtil;
import fenvelin.socialkit.SocialActivity;

public abstract class BaseShareActivity extends SocialActivity implements IWeiboHandler.Response,IUiListener {

	static final String TAG = BaseShareActivity.class.getSimpleName();
	
	/**
	 * 打开一个ShareActivity来完成分享
	 */
	public static void open(Activity context,Class<? extends BaseShareActivity> clazz,Platform platform,ShareData shareData){
		// Uses the started activity's own class, so the caller picks which subclass handles the
		// platform.
		Intent intent = new Intent();
		intent.setClass(context, clazz);
		intent.putExtra("share", true);
		intent.putExtra("plantform", platform.name());
		intent.putExtra("ShareData", shareData);
		// The result comes back to the calling activity under request code 1008.
		context.startActivityForResult(intent, 1008);
	}

	@Override
	public void onCancel() {
		// qq
		LogUtil.log(TAG, "qq share callback:cancel");
		onQqCancel();
	}

	public void onCancel(Platform plantform) {
		callback(plantform, 1);
	}

	@Override
	public void onComplete(Object arg0) {
		LogUtil.log(TAG, "qq share callback:ok");
		onQqOk();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		
		boolean isShare = intent.getBooleanExtra("share", false);
		
		if(isShare){
			Log.d(TAG, "onCreate:share");
			final ShareData shareData = (ShareData) intent.getParcelableExtra("ShareData");
			final Platform plantform = Platform.valueOf(intent.getStringExtra("plantform"));
		
			// A non-null saved state means the activity is being recreated, so the share is not
			// started a second time.
			if(savedInstanceState == null){
				// Posting defers the share until onCreate has returned.
				new Handler().post(new ShareRunnable(this,plantform,shareData));
			}
		}else{
			Log.d(TAG, "onCreate:auth");
			// Non-share intents reach onNewIntent, which WeiboShareActivity overrides to pass
			// Weibo replies to the SDK.
			onNewIntent(intent);
		}
	}

	@Override
	public void onError(UiError arg0) {
		LogUtil.log(TAG, "qq share callback:error");
		onQqFail();
	}

	public void onFail(Platform plantform) {
		callback(plantform, 2);
	}

	public void onOk(Platform plantform) {
		callback(plantform, 0);
	}

	public void onQqCancel() {
		onCancel(Platform.QQ);
	}

	public void onQqFail() {
		onFail(Platform.QQ);
	}

	public void onQqOk() {
		onOk(Platform.QQ);
	}

	@Override
	public void onResponse(BaseResponse arg0) {
		// weibo
		switch (arg0.errCode) {
		case 0:
			LogUtil.log(TAG, "weibo share callback:ok");
			onWeiboOk();
			break;
		case 1:
			LogUtil.log(TAG, "weibo share callback:cancel");
			onWeiboCancel();
			break;
		case 2:
			LogUtil.log(TAG, "weibo share callback:faild");
			onWeiboFail();
			break;
		}
	}

	public void onWeiboCancel() {
		onCancel(Platform.WEIBO);
	}

	public void onWeiboFail() {
		onFail(Platform.WEIBO);
	}

	public void onWeiboOk() {
		onOk(Platform.WEIBO);
	}
	

}
