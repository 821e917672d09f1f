package com.fenvelin.user.view.sortbar;

import android.view.View;

import com.fenvelin.user.R;

/**
 * A tap checks the item; a tap on the checked item flips its order between 2 and 1. Either way the
 * listener is told, so the list is sorted again.
 */
class ImageSortViewClickListener implements View.OnClickListener {

    final ImageSortView item;

    ImageSortViewClickListener(ImageSortView item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (!item.isChecked()) {
            item.setChecked(true);
            item.refreshDrawableState();
        } else {
            item.sort = item.sort == 2 ? 1 : 2;
            item.setImage(item.sort == 2 ? R.mipmap.ic_price_down : R.drawable.icon_price_up);
            if (item.stateChangedListener != null) {
                item.stateChangedListener.onStateChanged(item, item.sort);
            }
        }
        if (item.checkedListener != null) {
            item.checkedListener.onChecked(item);
        }
    }
}
