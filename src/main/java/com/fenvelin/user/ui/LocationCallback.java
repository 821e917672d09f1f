/*
 * Location listener for the city picker. A fix goes to LocationActivity.showLocation only if it is
 * non-null, has error code 0 and arrives while the activity is not finishing.
 */
package com.fenvelin.user.ui;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

/**
 * Shows a successful location fix as the picker's current city.
 */
class LocationCallback implements AMapLocationListener {

    final LocationActivity activity;

    LocationCallback(LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Failed fixes and late ones are dropped without any message.
        if (location != null && location.getErrorCode() == 0 && !activity.isFinishing()) {
            activity.showLocation(location);
        }
    }
}
