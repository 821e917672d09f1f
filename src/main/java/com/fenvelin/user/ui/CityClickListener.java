package com.fenvelin.user.ui;

import android.view.View;

/**
 * The home city label: opens the city picker (request 1).
 */
class CityClickListener implements View.OnClickListener {

    final IndexFragment fragment;

    CityClickListener(IndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivityForResult(LocationActivity.class, 1);
    }
}
