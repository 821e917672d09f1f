package com.fenvelin.user.view.sortbar;

import android.view.View;

/**
 * When an item is checked, unchecks the bar's other items, moves the indicator under it and tells
 * the bar's listener.
 */
class SortBarCheckedListener implements OnCheckedListener {

    final SortBarView bar;

    SortBarCheckedListener(SortBarView bar) {
        this.bar = bar;
    }

    @Override
    public void onChecked(View item) {
        int count = bar.getChildCount();
        for (int index = 0; index < count; index++) {
            View view = bar.getChildAt(index);
            if (view != item && view instanceof CheckableSortItem && ((CheckableSortItem) view).isChecked()) {
                ((CheckableSortItem) view).setChecked(false);
                view.refreshDrawableState();
            }
        }
        bar.animateIndicatorTo(item.getLeft());
        if (bar.checkedListener != null) {
            bar.checkedListener.onChecked(item);
        }
    }
}
