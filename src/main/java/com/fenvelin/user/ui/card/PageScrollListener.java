/*
 * Keeps page sizes in step with scrolling by rescaling the carousel on every scroll callback.
 */
package com.fenvelin.user.ui.card;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Rescales the pages as the carousel scrolls.
 */
class PageScrollListener extends RecyclerView.OnScrollListener {

    final EditCardActivity activity;

    PageScrollListener(EditCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // dx and dy are ignored; each call rescales all pages from their current positions.
        activity.scalePages(recyclerView);
    }
}
