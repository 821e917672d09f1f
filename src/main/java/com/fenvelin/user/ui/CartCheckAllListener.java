package com.fenvelin.user.ui;

import android.widget.CompoundButton;

import java.util.ArrayList;

/**
 * Check-all: ticking selects every loaded item, unticking clears the selection. Changes the screen
 * makes itself (ignoreCheck) are passed over.
 */
class CartCheckAllListener implements CompoundButton.OnCheckedChangeListener {
    final CartActivity activity;

    CartCheckAllListener(CartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (activity.ignoreCheck) {
            activity.ignoreCheck = false;
            return;
        }
        if (isChecked) {
            activity.updateSummary(new ArrayList<>(activity.adapter.getDataSource().getItems()));
        } else {
            activity.clearSelection();
        }
    }
}
