package com.amap.api.maps2d.model;

/** Stand-in for AMap's 2D Marker (not the real SDK): a marker's options and current position. */
public final class Marker {
    private final MarkerOptions options;
    private LatLng position;

    public Marker(MarkerOptions options) {
        this.options = options;
        this.position = options.position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng latLng) {
        position = latLng;
    }
}
