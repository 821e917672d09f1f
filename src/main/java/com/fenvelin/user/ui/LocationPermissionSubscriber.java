package com.fenvelin.user.ui;

import rx.functions.Action1;

/**
 * Gets the answer to the location permission request; granted or not, the splash goes on with its ad
 * and jump.
 */
class LocationPermissionSubscriber implements Action1<Boolean> {

    final BootActivity activity;

    LocationPermissionSubscriber(BootActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Boolean granted) {
        activity.loadAd();
    }
}
