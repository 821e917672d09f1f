package com.fenvelin.user.ui;

import android.view.View;

/**
 * Waits for the home list's first layout with a width (the case cards size themselves from it),
 * then asks for the location permission, which brings the city and with it the first load.
 */
class ListLayoutChangeListener implements View.OnLayoutChangeListener {

    final IndexFragment fragment;

    ListLayoutChangeListener(IndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (right - left > 0) {
            v.removeOnLayoutChangeListener(this);
            fragment.requestLocationPermission(v.getContext());
        }
    }
}
