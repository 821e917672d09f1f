package fenvelin.socialkit.share;

import android.app.Activity;

/**
 * Told which platform a share goes to, from the activity that shares.
 */
public interface ShareListener {
	void onShare(Activity activity, Platform platform);
}
