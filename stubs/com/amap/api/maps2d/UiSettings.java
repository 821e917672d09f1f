package com.amap.api.maps2d;

/** Stand-in for AMap's 2D UiSettings (not the real SDK): the map's control and gesture switches. */
public final class UiSettings {
    boolean zoomControlsEnabled = true;
    boolean compassEnabled;
    boolean myLocationButtonEnabled;
    boolean gesturesEnabled = true;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        gesturesEnabled = enabled;
    }
}
