/*
 * Takes the result of the home modules load and passes the list to the fragment's headerAdapter,
 * which feeds the module row in the list header. A failed load does nothing, so whatever tiles
 * were already shown stay.
 */
package com.fenvelin.user.ui;

import com.fenvelin.user.data.bean.Banner;
import com.fenvelin.user.module.loader.ResultCallback;

import java.util.ArrayList;

/**
 * Shows the loaded home modules as the header's tiles.
 */
class ModulesCallback implements ResultCallback<ArrayList<Banner>> {

    final IndexFragment fragment;

    ModulesCallback(IndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ArrayList<Banner> result) {
        fragment.headerAdapter.setModules(result);
    }

    @Override
    public void onFailure(Exception e) {
    }
}
