package fenvelin.socialkit.share;

import android.app.Activity;

/**
 * Shares an app-side event: the subclass turns the event into ShareData, ShareManager shares it.
 */
public abstract class Handler<E> {

	protected abstract ShareData toShareData(Platform platform, E event);

	public void send(Activity activity, Platform platform, E event) {
		ShareManager.share(activity, platform, toShareData(platform, event));
	}
}
