/*
 * Switches the favorites screen between its team and case lists. The team tab selects the team
 * adapter and loader, and any other tab selects the case ones. After either choice the activity's
 * current loader is refreshed.
 */
package com.fenvelin.user.ui;

import android.view.View;

import com.fenvelin.user.view.sortbar.OnCheckedListener;

/**
 * The case/team tabs of the favorites: shows and reloads the chosen list.
 */
class CollectSortListener implements OnCheckedListener {
    final CollectActivity activity;

    CollectSortListener(CollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChecked(View item) {
        if (item == activity.teamSortView) {
            activity.showList(activity.teamAdapter, activity.teamLoader);
        } else {
            activity.showList(activity.caseAdapter, activity.caseLoader);
        }
        activity.currentLoader.refresh();
    }
}
