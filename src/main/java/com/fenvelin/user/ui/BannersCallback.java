/*
 * Builds a new IndexBannerAdapter from the loaded list. It wires the adapter to the pager both as
 * its adapter and as a page-change listener, then calls init with the pager and 3000L.
 */
package com.fenvelin.user.ui;

import android.view.View;

import com.fenvelin.user.data.bean.Banner;
import com.fenvelin.user.module.loader.ResultCallback;

import java.util.ArrayList;

/**
 * Shows the loaded home banners in the banner pager; the dots show only for two or more.
 */
class BannersCallback implements ResultCallback<ArrayList<Banner>> {

    final IndexFragment fragment;

    BannersCallback(IndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ArrayList<Banner> result) {
        IndexBannerAdapter adapter = new IndexBannerAdapter(fragment, result);
        fragment.bannerPager.setAdapter(adapter);
        fragment.bannerPager.addOnPageChangeListener(adapter);
        adapter.init(fragment.bannerPager, 3000L);
        // getRealCount, not getItemCount, decides whether the dots show. INVISIBLE keeps the dots'
        // space in the layout.
        fragment.radioGroup.setVisibility(adapter.getRealCount() > 1 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * A failed load leaves the pager as it was.
     */
    @Override
    public void onFailure(Exception e) {
    }
}
