/*
 * Lets the user pick a place on an AMap 2D map and returns its address and coordinates. moveMarker
 * places or moves a draggable marker and starts a reverse geocode each time. The address field
 * feeds POI searches into a list that is limited to the city of the stored reverse-geocode result.
 * At start the marker goes to the coordinates saved in CardPreference, or to the current location
 * when none are saved. Submit saves the typed address and the marker position back to
 * CardPreference and returns them. Every lifecycle step is forwarded to the MapView.
 */
package com.fenvelin.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.fenvelin.user.R;
import com.fenvelin.user.base.SuperActivity;
import com.fenvelin.user.ui.card.CardPreference;
import com.fenvelin.user.util.LocatingTask;
import com.fenvelin.user.view.ItemDivider;
import com.fenvelin.user.view.RecyclerListView;
import com.umeng.analytics.MobclickAgent;

import fenvelin.toolkit.AppPreference;
import fenvelin.util.ViewStyler;

public class MapLocateActivity extends SuperActivity {
	/**
	 * Stays null until the first moveMarker. Submit refuses to return a place while it is null.
	 */
	Marker marker;
	AMap map;
	GeocodeSearch geocodeSearch;
	/**
	 * Stored by setRegeocodeAddress. While it is null, searchPoi runs without a city.
	 */
	RegeocodeAddress regeocodeAddress;
	PoiSearch poiSearch;
	@Bind(R.id.img_back)
	ImageView imgBack;
	@Bind(R.id.layout_title)
	LinearLayout layoutTitle;
	@Bind(R.id.listView)
	RecyclerListView listView;
	PoiAdapter poiAdapter;
	@Bind(R.id.editAddr)
	EditText editAddr;
	@Bind(R.id.text_submit)
	TextView textSubmit;
	@Bind(R.id.viewMap)
	MapView viewMap;

	private void initGeocoder() {
		geocodeSearch = new GeocodeSearch(this);
		geocodeSearch.setOnGeocodeSearchListener(new GeocodeListener(this));
	}

	/**
	 * Asks asynchronously for the address within 200 metres of the point. The answer goes to the
	 * GeocodeListener set in initGeocoder, so initGeocoder must run before the first call.
	 */
	void reverseGeocode(LatLng latLng) {
		RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(
				latLng.latitude, latLng.longitude), 200, GeocodeSearch.AMAP);
		geocodeSearch.getFromLocationAsyn(query);
	}

	/**
	 * The reverse geocode runs on every call, even when the point is unchanged. The camera only
	 * moves when the marker is first created or its position actually changes.
	 */
	void moveMarker(LatLng latLng) {
		reverseGeocode(latLng);
		if (marker == null) {
			map.animateCamera(CameraUpdateFactory.changeLatLng(latLng));
			MarkerOptions options = new MarkerOptions();
			options.position(latLng);
			// A 0.5, 0.5 anchor centres the icon on the point instead of placing its corner there.
			options.anchor(0.5f, 0.5f);
			options.draggable(true);
			options.icon(BitmapDescriptorFactory
					.fromResource(R.mipmap.ic_map_marker));
			marker = map.addMarker(options);
		} else {
			if (!marker.getPosition().equals(latLng)) {
				marker.setPosition(latLng);
				map.animateCamera(CameraUpdateFactory.changeLatLng(latLng));
			}
		}
	}

	void setRegeocodeAddress(RegeocodeAddress regeocodeAddress) {
		this.regeocodeAddress = regeocodeAddress;
	}

	void showPoiResult(PoiResult poiResult) {
		poiAdapter.setPoiResult(poiResult);
	}

	/**
	 * INVISIBLE rather than GONE keeps the list's space in the layout while it is hidden.
	 */
	final void showList() {
		listView.setVisibility(View.VISIBLE);
	}

	final void hideList() {
		listView.setVisibility(View.INVISIBLE);
	}

	/**
	 * Builds a new PoiSearch for each query, asking for the first page of at most 20 results. The
	 * same Query object is handed to the listener.
	 */
	void searchPoi(String query) {
		com.amap.api.services.poisearch.PoiSearch.Query q = new PoiSearch.Query(
				query,// 搜索关键字
				"",// 搜索类型
				regeocodeAddress == null ? "" : regeocodeAddress.getCity());// 当前城市
		q.setPageSize(20);// 设置每页最多返回多少条poiitem
		q.setPageNum(0);// 设置查询页码
		poiSearch = new PoiSearch(this, q);
		poiSearch.setOnPoiSearchListener(new PoiSearchListener(this, q));
		poiSearch.searchPOIAsyn();
	}

	@Override
	public void finish() {
		// Stopping here covers every way of leaving, because both submit and back end through
		// finish.
		LocatingTask.stop(context);
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_maplocate);
		ButterKnife.bind(this);
		CardPreference cardInfo=new CardPreference(AppPreference.getInstance());
		// The MapView gets its onCreate before initMap calls getMap on it.
		viewMap.onCreate(savedInstanceState);
		initMap();
		// Must precede moveMarker below, which starts a reverse geocode through geocodeSearch.
		initGeocoder();
		// Saved coordinates are used only when both latitude and longitude are present. Otherwise
		// withLocation supplies the starting point.
		if(cardInfo.getLatitude()!=null&&cardInfo.getLongitude()!=null){
			moveMarker(new LatLng(cardInfo.getLatitude(),cardInfo.getLongitude()));
			editAddr.setText(cardInfo.getWedAddr());
		}else{
			withLocation(new CurrentLocationCallback(this));
		}
		textSubmit.setOnClickListener(new SubmitClickListener(this));
		imgBack.setOnClickListener(new BackClickListener(this));
		ViewStyler.style(editAddr,getColorRes(R.color.light_pink),0xFF333333);
	    // Runs the same list set-up that later intents get.
	    onNewIntent(getIntent());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Forwards destruction to the MapView after the activity's own onDestroy.
		viewMap.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// poiAdapter is null only on the first call, so the text watcher and divider are added
		// once. The adapter itself is replaced on every call, which drops earlier results.
		if (poiAdapter == null) {
			editAddr.addTextChangedListener(new AddressTextWatcher(this));
			listView.addItemDecoration(new ItemDivider(context, 0));
		}
		listView.setAdapter(poiAdapter = new PoiAdapter(this));
		hideList();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPageEnd(getPageName());
		super.onPause();
		viewMap.onPause();
	}

	final void requestLocation() {
		// Uses the shared LocatingTask. The fix is delivered to RequestLocationCallback.
		LocatingTask.getInstance(context).locate(new RequestLocationCallback(this));
	}

	@Override
	protected void onResume() {
		MobclickAgent.onPageStart(getPageName());
		super.onResume();
		viewMap.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Lets the MapView add its own state to the same bundle that onCreate later passes back to
		// it.
		viewMap.onSaveInstanceState(outState);
	}

	private void initMap() {
		map = viewMap.getMap();
		map.setOnMarkerDragListener(new MarkerDragListener(this));
		map.setOnMapClickListener(new MapClickListener(this));
		UiSettings settings = map.getUiSettings();
		settings.setZoomControlsEnabled(false);
		settings.setCompassEnabled(false);
		settings.setMyLocationButtonEnabled(false);
		// Starts at zoom level 16, with the zoom, compass and my-location controls hidden.
		map.moveCamera(CameraUpdateFactory.zoomTo(16));
	}


	/**
	 * Keeps the chosen place (the typed address and the marker) in the card preferences and
	 * returns it as "address" and "LatLng", as the location picker does.
	 */
	static class SubmitClickListener implements View.OnClickListener {

		final MapLocateActivity activity;

		SubmitClickListener(MapLocateActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Without a marker there is no position to return, so the user is asked to choose a
			// place first.
			if (activity.marker == null) {
				activity.showToast("请选择地点");
				return;
			}
			String address = activity.editAddr.getText().toString();
			LatLng latLng = activity.marker.getPosition();
			CardPreference preference = new CardPreference(AppPreference.getInstance());
			preference.setMapAddr(address);
			preference.setLatitude(latLng.latitude);
			preference.setLongitude(latLng.longitude);
			Intent data = new Intent();
			data.putExtra("address", address);
			// LatLng is stored as a Parcelable extra, and the caller reads it back under "LatLng".
			data.putExtra("LatLng", latLng);
			activity.setResult(RESULT_OK, data);
			activity.finish();
		}
	}

	/**
	 * Leaves without setting a result, so the caller gets RESULT_CANCELED. The finish override
	 * still stops locating.
	 */
	static class BackClickListener implements View.OnClickListener {

		final MapLocateActivity activity;

		BackClickListener(MapLocateActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}
}
