package com.fenvelin.user.ui;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.Marker;

/**
 * A dragged marker gets the address of where it is dropped.
 */
class MarkerDragListener implements AMap.OnMarkerDragListener {

	final MapLocateActivity activity;

	MarkerDragListener(MapLocateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMarkerDragStart(Marker marker) {
	}

	@Override
	public void onMarkerDrag(Marker marker) {
	}

	@Override
	public void onMarkerDragEnd(Marker marker) {
		activity.reverseGeocode(marker.getPosition());
	}
}
