package com.fenvelin.user.ui.card;

import android.view.View;

/**
 * Shrinks a page by its distance from the centre of the carousel: full size in the middle, 80 %
 * at either edge.
 */
class PageScaler {

    final EditCardActivity activity;

    PageScaler(EditCardActivity activity) {
        this.activity = activity;
    }

    /**
     * offset runs from -0.5 (left edge) through 0 (centre) to 0.5 (right edge).
     */
    void scale(View page, float offset) {
        float scale = 1f - Math.min(0.5f, Math.abs(offset)) * 0.4f;
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
