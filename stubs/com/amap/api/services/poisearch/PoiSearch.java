/*
 * Runs the geocoder lookup on the calling thread and only posts the answer, unlike AMap, which
 * searches in the background.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AMap's PoiSearch (not the real SDK; no AMap service): looks the keyword up (within
 * the city) with Android's Geocoder and answers the first page on the main thread, code 1000 on
 * success, 1804 when the geocoder is unavailable (no places then).
 */
public class PoiSearch {
    private final Context context;
    private final Query query;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.context = context;
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final ArrayList<PoiItem> pois = new ArrayList<>();
        int code = 1000;
        try {
            if (!Geocoder.isPresent()) {
                throw new IOException("no geocoder");
            }
            String name = query.city == null || query.city.isEmpty() ? query.keyword : query.city + " " + query.keyword;
            List<Address> found = new Geocoder(context).getFromLocationName(name, query.pageSize);
            if (query.pageNum == 0 && found != null) {
                for (Address a : found) {
                    // Places carry no id and no province, city or district names, and the query's
                    // category is ignored, unlike AMap's search results.
                    pois.add(new PoiItem(null, new LatLonPoint(a.getLatitude(), a.getLongitude()),
                            a.getFeatureName(), a.getAddressLine(0)));
                }
            }
        } catch (IOException e) {
            code = 1804;
        }
        final int rCode = code;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(new PoiResult(pois), rCode);
                }
            }
        });
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        final String keyword;
        final String category;
        final String city;
        int pageSize = 20;
        int pageNum;

        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
            this.category = category;
            this.city = city;
        }

        public void setPageSize(int size) {
            pageSize = size;
        }

        public void setPageNum(int num) {
            pageNum = num;
        }
    }
}
