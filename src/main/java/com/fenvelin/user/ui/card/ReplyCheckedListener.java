/*
 * Switches the reply list to the adapter of the checked attendance tab and reloads it from the
 * first page.
 */
package com.fenvelin.user.ui.card;

import android.widget.RadioGroup;

/**
 * Switching tabs loads the replies of that attendance.
 */
class ReplyCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final ReplyActivity activity;

    ReplyCheckedListener(ReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // checkedId is not used; the status is read back from the activity.
        activity.pageLoader.setLoader(loaderFor(activity));
        activity.loadFirstPage();
    }

    /**
     * Static so other callers pick the same adapter: status 1 maps to pending, 2 to absent, and
     * anything else to done.
     */
    static ReplyListAdapter loaderFor(ReplyActivity activity) {
        switch (activity.getCheckedStatus()) {
            case 1:
                return activity.pendingAdapter;
            case 2:
                return activity.absentAdapter;
            default:
                return activity.doneAdapter;
        }
    }
}
