/*
 * A Runnable that calls loginWeibo on the given sign-in activity when run.
 */
package fenvelin.socialkit.auth;

class WeiboLoginTask implements Runnable {
	final SocialAuthActivity activity;

	WeiboLoginTask(SocialAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loginWeibo();
	}
}
