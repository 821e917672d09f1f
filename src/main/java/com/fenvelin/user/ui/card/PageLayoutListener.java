/*
 * Runs the carousel's one-time setup on the first layout that has a real size. It computes the
 * page sizes, pads the ends, sets the adapter and queues a rescale.
 */
package com.fenvelin.user.ui.card;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Once the carousel has a size: sizes the pages, lets the first and last one reach the centre,
 * and attaches the adapter.
 */
class PageLayoutListener implements View.OnLayoutChangeListener {

    final EditCardActivity activity;

    PageLayoutListener(EditCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int width = right - left;
        int height = bottom - top;
        // A set adapter marks the setup as done, so later layout passes (rotation, resizes) return
        // here and add no second decoration. A zero width or height means the view is not measured
        // yet.
        if (width <= 0 || height <= 0 || activity.recyclerView.getAdapter() != null) {
            return;
        }
        // Must run before setAdapter, because the padding below reads offsetX when the pages are
        // laid out.
        activity.computeLayout(width, height);
        activity.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                outRect.left = position == 0 ? activity.offsetX : 0;
                outRect.right = position == parent.getAdapter().getItemCount() - 1 ? activity.offsetX : 0;
            }
        });
        activity.recyclerView.setAdapter(activity.cardEditor);
        // Page scale depends on where each page sits, so the first rescale is handed to the
        // activity's runTask instead of running here.
        activity.runTask(new PageRefreshTask(activity));
    }
}
