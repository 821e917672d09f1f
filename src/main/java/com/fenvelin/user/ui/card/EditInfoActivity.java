/*
 * Lets the user edit card details: two names, a wedding date and time, an address and a map
 * location. onCreate binds the views, builds a CardPreference from the app preference store and
 * fills the fields from it. It also sets up a fixed map at zoom 16 with gestures and zoom controls
 * turned off. A location chosen elsewhere returns through onActivityResult with code 99, is
 * written to cardInfo and drawn by showLocation. Each lifecycle call is passed on to the map view
 * so it stays in step with the activity.
 */
package com.fenvelin.user.ui.card;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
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
import com.fenvelin.user.R;
import com.fenvelin.user.base.SuperActivity;
import com.fenvelin.user.dialog.DatePickerDialog;
import com.fenvelin.user.util.ActivityUtil;
import com.umeng.analytics.MobclickAgent;

import fenvelin.toolkit.AppPreference;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Screen for editing the couple's names, wedding date, address and map location. Edits are kept in
 * cardInfo, which is built from the stored card preferences when the screen is created.
 */
public class EditInfoActivity extends SuperActivity {
	
	// view
	@Bind(R.id.edit_ladyname)
	EditText editLadyName;
	@Bind(R.id.edit_sirname)
	EditText editSirName;
	@Bind(R.id.text_weddate)
	TextView textWeddate;
	@Bind(R.id.edit_address)
	EditText editAddress;
	@Bind(R.id.text_map)
	TextView textMap;
	@Bind(R.id.layout_map)
	LinearLayout layoutMap;
	@Bind(R.id.text_map_address)
	TextView textMapAddress;
	@Bind(R.id.map)
	MapView viewMap;
	@Bind(R.id.text_submit)
	TextView textSubmit;
	
	/**
	 * Set in onCreate and read by the show and picker methods, so none of them may run before
	 * onCreate.
	 */
	CardPreference cardInfo;
	AMap map;
	/**
	 * Stays null until showLocation first runs; after that the one marker is moved instead of a
	 * new one being added.
	 */
	Marker marker;

	final void showWeddateDialog() {
		Calendar c = Calendar.getInstance();
		Long weddate = cardInfo.getWeddate();
		// A stored date of 0 means unset, so the picker opens on the current day. Calendar.MONTH
		// is zero-based and is passed on unchanged.
		c.setTimeInMillis(weddate == 0 ? System.currentTimeMillis() : weddate);
		new DatePickerDialog(context, new WeddateSetListener(this),
				c.get(Calendar.YEAR),
				c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH)).show();
	}

	void showWeddate(long weddate) {
		// With no date set, the text keeps whatever the layout shows.
		if (weddate == 0) {
			return;
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
		textWeddate.setText(sdf.format(new Date(weddate)));
	}
	
	void showLocation(LatLng latlng, String address) {
		textMapAddress.setText("地址:" + (address == null ? "" : address));
		// Only the camera centre changes; the zoom level set in onCreate is kept.
		map.moveCamera(CameraUpdateFactory.changeLatLng(latlng));
		
		MarkerOptions options;
		if (marker == null) {
			options = new MarkerOptions();
			options.position(latlng);
			options.draggable(false);
			options.anchor(0.5f, 0.5f);
			options.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_mark));
			marker = map.addMarker(options);
		} else {
			// The marker is repositioned only when the new point differs from its current one.
			if (!marker.getPosition().equals(latlng)) {
				marker.setPosition(latlng);
			}
		}
	}
	
	final void showTimePicker() {
		Calendar now = Calendar.getInstance();
		Long time = cardInfo.getWeddate();
		now.setTimeInMillis(time == 0 ? System.currentTimeMillis() : time);
		// The final true asks for a 24-hour clock; hour and minute come from the stored date, or
		// from now when it is 0.
		TimePickerDialog picker = new TimePickerDialog(context, new TimeSetListener(this),
				now.get(Calendar.HOUR_OF_DAY), 
				now.get(Calendar.MINUTE),
				true);
		picker.show();
	}
	
	final void requestLocation() {
		ActivityUtil.with(context).request(new LocationCallback(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, Intent intent) {
		switch (requestCode) {
		// The result carries a "LatLng" parcelable and an "address" string. cardInfo is updated
		// before redrawing so the stored values match the map; any other request code is ignored.
		case 99:
			LatLng ll = intent.getParcelableExtra("LatLng");
			String add = intent.getStringExtra("address");
			cardInfo.setMapAddr(add);
			cardInfo.setLatitude(ll.latitude);
			cardInfo.setLongitude(ll.longitude);
			showLocation(ll, add);
			break;
		}
	}
	
	@Override
	public void finish() {
		super.finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_info);
		ButterKnife.bind(this);
		
		cardInfo = new CardPreference(AppPreference.getInstance());
		
		textSubmit.setOnClickListener(new SubmitClickListener(this));
		
		editSirName.setText(cardInfo.getSirName());
		editLadyName.setText(cardInfo.getLadyName());
		showWeddate(cardInfo.getWeddate());
		editAddress.setText(cardInfo.getWedAddr());
		
		// The map view has to get onCreate with the saved state before its map is read below.
		viewMap.onCreate(savedInstanceState);
		map = viewMap.getMap();
		UiSettings us = map.getUiSettings();
		us.setAllGesturesEnabled(false);
		us.setZoomControlsEnabled(false);
		map.moveCamera(CameraUpdateFactory.zoomTo(16f));
		
		map.setOnMapClickListener(new MapClickListener(this));
		textMap.setOnClickListener(new MapTextClickListener(this));
		textWeddate.setOnClickListener(new WeddateClickListener(this));
		
		// Both coordinates must be present; if either is missing, a LocationFallbackCallback task
		// runs instead.
		if (cardInfo.getLatitude() != null && cardInfo.getLongitude() != null) {
			showLocation(new LatLng(cardInfo.getLatitude(), cardInfo.getLongitude()), cardInfo.getMapAddr());
		} else {
			// no saved location yet
			runTask(new LocationFallbackCallback(this));
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		viewMap.onDestroy();
	}
	
	@Override
	protected void onPause() {
		// The analytics page end is logged before super.onPause, pairing with the page start in
		// onResume under the same page name.
		MobclickAgent.onPageEnd(getPageName());
		super.onPause();
		viewMap.onPause();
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
		// The map view writes its own state into the same bundle, which onCreate passes back to
		// it.
		viewMap.onSaveInstanceState(outState);
	}
	
}
