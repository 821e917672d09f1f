/*
 * Handles AMap reverse-geocode results for the map picker. A usable result is stored on the
 * activity, and its formatted address fills the address field only when the field is still empty.
 */
package com.fenvelin.user.ui;

import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;

/**
 * Keeps the address of the marker's point (its city scopes the place search).
 */
class GeocodeListener implements GeocodeSearch.OnGeocodeSearchListener {

	final MapLocateActivity activity;

	GeocodeListener(MapLocateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// Only rCode 1000 with a non-null address is used; any other result changes nothing.
		if (rCode == 1000 && result != null && result.getRegeocodeAddress() != null) {
			activity.setRegeocodeAddress(result.getRegeocodeAddress());
			// Text already in the field is never overwritten.
			if (activity.editAddr.getText().length() == 0) {
				activity.editAddr.setText(result.getRegeocodeAddress().getFormatAddress());
			}
		}
	}

	/**
	 * Forward geocode results are ignored.
	 */
	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
	}
}
