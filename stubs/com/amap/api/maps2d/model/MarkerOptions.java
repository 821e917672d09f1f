package com.amap.api.maps2d.model;

/** Stand-in for AMap's 2D MarkerOptions (not the real SDK): how a new marker looks and where it sits. */
public final class MarkerOptions {
    LatLng position;
    float anchorU = 0.5f;
    float anchorV = 1f;
    boolean draggable;
    BitmapDescriptor icon;

    public MarkerOptions position(LatLng latLng) {
        position = latLng;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }
}
