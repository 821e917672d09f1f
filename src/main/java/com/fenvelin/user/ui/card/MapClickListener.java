package com.fenvelin.user.ui.card;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.LatLng;

/**
 * The map is display-only: a tap opens the location picker.
 */
class MapClickListener implements AMap.OnMapClickListener {

	final EditInfoActivity activity;

	MapClickListener(EditInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMapClick(LatLng latLng) {
		MapTextClickListener.openPicker(activity);
	}
}
