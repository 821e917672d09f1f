/*
 * Shares to Weibo; an intent without the share flag, whether delivered at creation or later, goes
 * to the configured Weibo share API, which reports back through onResponse.
 */
package fenvelin.socialkit.share;

import android.content.Intent;
import android.os.Bundle;

import fenvelin.socialkit.SocialConfig;

public class WeiboShareActivity extends BaseShareActivity {

	@Override
	public Platform getPlantform() {
		return Platform.WEIBO;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		if(!intent.getBooleanExtra("share", false)){
			SocialConfig.getInstance().getWeiboShareApi().handleWeiboResponse(intent, this);
		}
	}

}
