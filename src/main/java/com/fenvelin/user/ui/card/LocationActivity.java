/*
 * Lets the user pick a wedding location on an AMap map and returns it to the caller as an address
 * string and a LatLng. The start point is the coordinates and map address saved in CardPreference
 * or, when none are saved, a one-shot device fix from AMapLocationClient. Map taps, marker drags
 * and the fix all go through setLocation, which places or moves the single marker and, when no
 * address is known, fills the text field from an asynchronous reverse geocode. Submitting reads
 * the marker and the field; the activity never writes the preference itself.
 */
package com.fenvelin.user.ui.card;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.fenvelin.user.BaseActivity;
import com.fenvelin.user.R;
import com.fenvelin.user.holder.TitleViewHolder;

import fenvelin.toolkit.AppPreference;

import java.util.List;

public class LocationActivity extends BaseActivity {

    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.edit_addr)
    EditText editAddr;
    @Bind(R.id.text_submit)
    TextView textSubmit;
    @Bind(R.id.layout_title)
    LinearLayout layoutTitle;
    @Bind(R.id.view_map)
    MapView viewMap;

    /**
     * map and geocodeSearch are created in onCreate. marker stays null until the first
     * setLocation, and the submit handler relies on that to ignore taps before a location exists.
     */
    AMap map;
    Marker marker;
    /**
     * Created only when no saved coordinates exist, so every later use checks it for null.
     */
    AMapLocationClient mLocationClient;
    GeocodeSearch geocodeSearch;
    CardPreference preference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        // Must run after setContentView so the @Bind fields can be found in the inflated layout.
        ButterKnife.bind(this);

        new TitleViewHolder(layoutTitle);

        preference = new CardPreference(AppPreference.getInstance());

        // MapView needs the activity lifecycle forwarded to it. Its onCreate has to come before
        // getMap, and onResume, onPause, onSaveInstanceState and onDestroy are passed on further
        // down.
        viewMap.onCreate(savedInstanceState);

        map = viewMap.getMap();

        map.setOnMarkerDragListener(new AMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDragStart(Marker marker) {

            }

            @Override
            public void onMarkerDrag(Marker marker) {

            }

            @Override
            public void onMarkerDragEnd(Marker marker) {
                // Passing a null address makes setLocation look up the address for the new point.
                setLocation(marker.getPosition(), null);
            }
        });

        map.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                setLocation(latLng, null);
            }
        });

        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                // A null result or address leaves the field as it is, which after
                // setLocation(latLng, null) means empty.
                if (regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) {
                    return;
                }
                RegeocodeAddress address = regeocodeResult.getRegeocodeAddress();
                editAddr.setText(address.getFormatAddress());
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                // Uses the first forward-geocode match, or clears the field when there is none.
                // This screen itself only issues reverse queries, through queryLocation.
                List<GeocodeAddress> addrs = geocodeResult.getGeocodeAddressList();
                if (addrs.isEmpty()) {
                    editAddr.setText(null);
                } else if (addrs.size() == 1) {
                    editAddr.setText(addrs.get(0).getFormatAddress());
                } else {
                    editAddr.setText(addrs.get(0).getFormatAddress());
                }
            }
        });

        UiSettings uisettings = map.getUiSettings();
        uisettings.setZoomControlsEnabled(false);
        uisettings.setCompassEnabled(false);
        uisettings.setMyLocationButtonEnabled(false);

        map.moveCamera(CameraUpdateFactory.zoomTo(16));

        // Both coordinates must be saved; if only one is present, the screen falls back to device
        // location.
        if (preference.getLatitude() != null && preference.getLongitude() != null) {
            setLocation(new LatLng(preference.getLatitude(), preference.getLongitude()), preference.getMapAddr());
        } else {
            mLocationClient = new AMapLocationClient(getApplicationContext());

            post(new Runnable() {
                @Override
                public void run() {
                    startLocation();
                }
            });
        }

        textSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is returned until a marker exists. The address sent is whatever the
                // field holds, which may still be empty while a reverse lookup is pending.
                if (marker == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("address", editAddr.getText().toString());
                LatLng latLng = marker.getPosition();
                intent.putExtra("LatLng", latLng);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void startLocation() {
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                if (amapLocation != null) {
                    // Error code 0 means success. Any other code is only logged, which leaves the
                    // map without a marker and submit inactive.
                    if (amapLocation.getErrorCode() == 0) {
                        setLocation(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude()), amapLocation.getAddress());
                    } else {
                        //location fail
                        Log.e("AmapError", "location Error, ErrCode:"
                                + amapLocation.getErrorCode() + ", errInfo:"
                                + amapLocation.getErrorInfo());
                    }
                }
            }
        });
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        // Asks for a single high-accuracy fix with setNeedAddress, so a successful result carries
        // its own address and setLocation skips the reverse lookup.
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setOnceLocation(true);
        mLocationOption.setWifiActiveScan(false);
        mLocationOption.setMockEnable(false);
        mLocationOption.setInterval(2000);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    void queryLocation(LatLng latLng) {
        // Asks for the address near the point with a radius of 200 in autonavi coordinates; the
        // answer arrives later in onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latLng.latitude, latLng.longitude), 200, "autonavi");
        geocodeSearch.getFromLocationAsyn(query);
    }

    /**
     * A null address means unknown: a reverse lookup starts and the field is cleared now, then
     * filled when the result arrives.
     */
    private void setLocation(LatLng latLng, String address) {
        if (address == null) {
            queryLocation(latLng);
        }
        editAddr.setText(address);

        // The camera follows only the first placement; later taps or drags move the marker but
        // leave the view where the user put it.
        if (marker == null) {
            map.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
            MarkerOptions options = new MarkerOptions();
            options.position(latLng);
            options.anchor(.5f, .5f);
            options.draggable(true);
            options.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_red_pin));
            marker = map.addMarker(options);
        } else {
            // Skips setPosition when the point is unchanged, as after a drag, where the marker is
            // already in place.
            if (!marker.getPosition().equals(latLng)) {
                marker.setPosition(latLng);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        viewMap.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        viewMap.onPause();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        viewMap.onSaveInstanceState(outState);
    }

    /**
     * Releases the location client before the superclass teardown, and the MapView is destroyed
     * last.
     */
    @Override
    protected void onDestroy() {
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        super.onDestroy();
        viewMap.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Stops any pending fix when the screen closes, before onDestroy releases the client.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }
}
