/*
 * Sends each tap on the case list's sort bar to one of four sort calls on the activity. The tapped
 * item's id picks the call, and for the price item its current sort order picks the direction.
 */
package com.fenvelin.user.ui;

import android.view.View;

import com.fenvelin.user.R;
import com.fenvelin.user.view.sortbar.ImageSortView;
import com.fenvelin.user.view.sortbar.OnCheckedListener;

/**
 * The case list's sort bar: default, price (its order 1 ascending, 2 descending) or sales.
 */
class CaseSortListener implements OnCheckedListener {

    final CaseListActivity activity;

    CaseSortListener(CaseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChecked(View item) {
        if (item.getId() == R.id.sort_default) {
            activity.sortByDefault();
        } else if (item.getId() == R.id.sort_price) {
            // Any sort value other than 1 sorts descending.
            if (((ImageSortView) item).getSort() == 1) {
                activity.sortByPriceAsc();
            } else {
                activity.sortByPriceDesc();
            }
        } else {
            // Any id that is neither default nor price sorts by sales, not only the sales item.
            activity.sortBySales();
        }
    }
}
