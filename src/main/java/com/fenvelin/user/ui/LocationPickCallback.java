package com.fenvelin.user.ui;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

/**
 * The location the screen asked for on opening: a good fix is shown as the current city.
 */
class LocationPickCallback implements AMapLocationListener {

    final LocationActivity activity;

    LocationPickCallback(LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location != null && location.getErrorCode() == 0 && !activity.isFinishing()) {
            activity.showLocation(location);
        }
    }
}
