/*
 * Moves the map marker on each location fix that is not null, has error code 0 and arrives while
 * the screen is not finishing; any other callback is dropped.
 */
package com.fenvelin.user.ui;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.model.LatLng;

/**
 * Puts the marker at the device's position.
 */
class RequestLocationCallback implements AMapLocationListener {

	final MapLocateActivity activity;

	RequestLocationCallback(MapLocateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		if (location != null && location.getErrorCode() == 0 && !activity.isFinishing()) {
			activity.moveMarker(new LatLng(location.getLatitude(), location.getLongitude()));
		}
	}
}
