package com.fenvelin.user.view.sortbar;

import android.view.View;

/**
 * A tap checks the item (a checked one stays as it is) and tells its listener.
 */
class TextSortViewClickListener implements View.OnClickListener {

    final TextSortView item;

    TextSortViewClickListener(TextSortView item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (item.isChecked()) {
            return;
        }
        item.setChecked(true);
        item.refreshDrawableState();
        if (item.checkedListener != null) {
            item.checkedListener.onChecked(item);
        }
    }
}
