/*
 * Shows a date label while the grid scrolls vertically and hides it once scrolling stops; the
 * label holds the lastModified time of the first visible image, formatted year-month-day.
 */
package fenvelin.imagekit.selector;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fenvelin.imagekit.FileImage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * While the grid scrolls, the time label shows the date of the first image on screen.
 */
class GridScrollListener extends RecyclerView.OnScrollListener {

    final SelectorFragment fragment;

    GridScrollListener(SelectorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            fragment.timelineView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Only vertical movement updates the label; horizontal-only events leave it as it is.
        if (dy == 0) {
            return;
        }
        int first = ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        // getItem gives null for the camera cell or for NO_POSITION (-1), so the label keeps its
        // last state then: with the camera shown and position 0 first visible, idx is -1.
        FileImage image = fragment.adapter.getItem(first);
        if (image != null) {
            fragment.timelineView.setVisibility(View.VISIBLE);
            fragment.timelineView.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(image.lastModified)));
        }
    }
}
