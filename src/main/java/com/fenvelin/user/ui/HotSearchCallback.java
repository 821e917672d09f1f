package com.fenvelin.user.ui;

import android.view.View;

import com.fenvelin.user.module.loader.ResultCallback;

import java.util.ArrayList;

/**
 * Shows the hot search words as tags; with none, or when they fail to load, the hot section
 * stays hidden.
 */
class HotSearchCallback implements ResultCallback<ArrayList<String>> {

    final SearchActivity activity;

    HotSearchCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ArrayList<String> result) {
        if (activity.hotSearch == null) {
            return;
        }
        activity.hotSearch.removeAllViews();
        if (result != null) {
            for (String tag : result) {
                activity.hotSearch.addView(activity.createTagView(tag));
            }
        }
        activity.layoutHot.setVisibility(activity.hotSearch.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFailure(Exception e) {
        if (activity.layoutHot != null) {
            activity.layoutHot.setVisibility(View.GONE);
        }
    }
}
