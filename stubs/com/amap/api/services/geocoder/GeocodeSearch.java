/*
 * Looks the point up on the calling thread and only posts the answer, unlike AMap, which searches
 * in the background; the query's radius and coordinate type are ignored.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

/**
 * Stand-in for AMap's GeocodeSearch (not the real SDK; no AMap service): names a point with
 * Android's Geocoder and answers on the main thread, code 1000 on success, 1804 when the
 * geocoder is unavailable (the address then stays empty).
 */
public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        final RegeocodeAddress address = new RegeocodeAddress();
        int code = 1000;
        try {
            if (!Geocoder.isPresent()) {
                throw new IOException("no geocoder");
            }
            List<Address> found = new Geocoder(context).getFromLocation(
                    query.point.getLatitude(), query.point.getLongitude(), 1);
            if (found != null && !found.isEmpty()) {
                address.formatAddress = found.get(0).getAddressLine(0);
                address.city = found.get(0).getLocality();
            }
        } catch (IOException e) {
            code = 1804;
        }
        final int rCode = code;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(new RegeocodeResult(address), rCode);
                }
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
