package com.fenvelin.user.ui.card;

/**
 * With no stored place, the map starts at the current position.
 */
class LocationFallbackCallback implements Runnable {

	final EditInfoActivity activity;

	LocationFallbackCallback(EditInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.requestLocation();
	}
}
