/*
 * Runs when a place search ends. Only result code 1000 with a non-empty place list fills and shows
 * the list; any other code, a null result or no places hides it.
 */
package com.fenvelin.user.ui;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

/**
 * Shows the places found for the typed address.
 */
class PoiSearchListener implements PoiSearch.OnPoiSearchListener {

	final MapLocateActivity activity;
	final PoiSearch.Query query;

	PoiSearchListener(MapLocateActivity activity, PoiSearch.Query query) {
		this.activity = activity;
		this.query = query;
	}

	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		if (rCode == 1000 && result != null && result.getPois() != null && !result.getPois().isEmpty()) {
			activity.showPoiResult(result);
			activity.showList();
		} else {
			activity.hideList();
		}
	}

	/**
	 * Lookups of a single place are not handled.
	 */
	@Override
	public void onPoiItemSearched(PoiItem item, int rCode) {
	}
}
