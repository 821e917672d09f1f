package com.fenvelin.user.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Switches the home title bar: see-through over the banner, white once the banner has scrolled
 * under the bar.
 */
class ListScrollListener extends RecyclerView.OnScrollListener {

    final IndexFragment fragment;

    ListScrollListener(IndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (fragment.titleView == null) {
            return;
        }
        View first = recyclerView.getChildAt(0);
        boolean overBanner = first != null && recyclerView.getChildAdapterPosition(first) == 0
                && first.getTop() + fragment.bannerHeight > fragment.titleView.getHeight();
        if (overBanner) {
            fragment.applyGradientTitle();
        } else {
            fragment.applyWhiteTitle();
        }
    }
}
