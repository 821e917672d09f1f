/*
 * A Runnable that finishes the activity it was given when run.
 */
package fenvelin.socialkit.auth;

import android.app.Activity;

class FinishTask implements Runnable {
	final Activity activity;

	FinishTask(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.finish();
	}
}
