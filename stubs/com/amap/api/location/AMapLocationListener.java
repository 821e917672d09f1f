package com.amap.api.location;

/** Stand-in for AMap's AMapLocationListener (not the real SDK). */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
