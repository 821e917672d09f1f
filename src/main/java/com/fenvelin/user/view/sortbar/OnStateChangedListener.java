package com.fenvelin.user.view.sortbar;

/**
 * Told when a tap on the checked ImageSortView flips its order (sort 1 or 2).
 */
public interface OnStateChangedListener {

    void onStateChanged(ImageSortView view, int sort);
}
