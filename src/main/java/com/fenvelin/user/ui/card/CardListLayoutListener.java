/*
 * Measures the card grid on layout. It sets the fragment's padding, tile width and tile height,
 * then attaches the adapter the first time and redraws it on later size changes.
 */
package com.fenvelin.user.ui.card;

import android.view.View;

import fenvelin.util.DensityUtil;

/**
 * Once the list has a width, sizes the tiles (two columns, page proportions) and attaches the
 * adapter.
 */
class CardListLayoutListener implements View.OnLayoutChangeListener {

    final ECardFragment fragment;

    CardListLayoutListener(ECardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int width = right - left;
        // This skips a zero width, and skips a relayout at the same width once the adapter is
        // attached. A new width, as on rotation, resizes the tiles.
        if (width <= 0 || width == oldRight - oldLeft && fragment.recycleView.getAdapter() != null) {
            return;
        }
        fragment.padding = DensityUtil.dpToPx(10);
        // The row holds two columns and three paddings. A 1080 px width with 30 px padding gives
        // (1080 - 90) / 2 = 495 px per tile.
        fragment.cardWidth = (width - 3 * fragment.padding) / 2;
        // A 495 px wide tile gets a height of 495 / 0.61668324, which truncates to 802 px.
        fragment.cardHeight = (int) (fragment.cardWidth / 0.61668324F);
        // The adapter is attached only after the first sizing, so the first holders are created at
        // the measured size.
        if (fragment.recycleView.getAdapter() == null) {
            fragment.recycleView.setAdapter(fragment.adapter);
        } else {
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
