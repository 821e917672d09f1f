package com.amap.api.maps2d.model;

/** Stand-in for AMap's 2D BitmapDescriptorFactory (not the real SDK). */
public final class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
