/*
 * Receives the result of loading the city picker's data. On success the province groups go to the
 * picker's adapter; on failure only a toast appears and the list stays as it was.
 */
package com.fenvelin.user.ui;

import com.fenvelin.user.module.loader.ResultCallback;

import java.util.ArrayList;

/**
 * Shows the loaded provinces and cities in the picker.
 */
class CityLoadListener implements ResultCallback<ArrayList<CityGroup>> {

    final LocationActivity activity;

    CityLoadListener(LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ArrayList<CityGroup> result) {
        activity.adapter.setCityGroups(result);
    }

    @Override
    public void onFailure(Exception e) {
        activity.showToast("城市列表读取失败");
    }
}
