/*
 * Fixes the reported platform to WEIXIN and passes each new intent to the configured WeChat API,
 * whose callbacks return to onReq and onResp.
 */
package fenvelin.socialkit;

import android.content.Intent;

import fenvelin.socialkit.share.BaseShareActivity;
import fenvelin.socialkit.share.Platform;

public abstract class WxSocialActivity extends BaseShareActivity {
	@Override
	public Platform getPlantform() {
		return Platform.WEIXIN;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		SocialConfig.getInstance().getWxApi().handleIntent(intent, this);
	}
}
