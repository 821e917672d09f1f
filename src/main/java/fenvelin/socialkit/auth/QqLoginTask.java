/*
 * A Runnable that calls loginQq on the given sign-in activity when run.
 */
package fenvelin.socialkit.auth;

class QqLoginTask implements Runnable {
	final SocialAuthActivity activity;

	QqLoginTask(SocialAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loginQq();
	}
}
