package com.amap.api.maps2d.model;

/** Stand-in for AMap's 2D BitmapDescriptor (not the real SDK): the drawable resource a marker shows. */
public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
