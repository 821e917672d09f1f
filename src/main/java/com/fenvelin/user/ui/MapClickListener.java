package com.fenvelin.user.ui;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.LatLng;

/**
 * A tap on the map moves the marker there.
 */
class MapClickListener implements AMap.OnMapClickListener {

	final MapLocateActivity activity;

	MapClickListener(MapLocateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMapClick(LatLng latLng) {
		activity.moveMarker(latLng);
	}
}
