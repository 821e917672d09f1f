package com.fenvelin.user.view;

import android.view.View;

/**
 * Makes an InfiniteListView's rows again when its height changes, as a row count depends on it
 * (once it has an adapter to make them).
 */
class LayoutChangeListener implements View.OnLayoutChangeListener {

    final InfiniteListView listView;

    LayoutChangeListener(InfiniteListView listView) {
        this.listView = listView;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (listView.adapter != null && bottom - top != oldBottom - oldTop) {
            listView.rebuildItems();
            listView.resetScrollRange();
            listView.invalidate();
        }
    }
}
