package com.fenvelin.user.ui.card;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.model.LatLng;

/**
 * Shows the current position on the map while no place is chosen. Nothing is stored: only a
 * place picked on the location screen is.
 */
class LocationCallback implements AMapLocationListener {

	final EditInfoActivity activity;

	LocationCallback(EditInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		if (location != null && location.getErrorCode() == 0 && !activity.isFinishing()) {
			activity.showLocation(new LatLng(location.getLatitude(), location.getLongitude()), location.getAddress());
		}
	}
}
