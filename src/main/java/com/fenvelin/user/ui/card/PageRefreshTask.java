package com.fenvelin.user.ui.card;

/**
 * Redraws the carousel after its pages changed.
 */
class PageRefreshTask implements Runnable {

    final EditCardActivity activity;

    PageRefreshTask(EditCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scalePages(activity.recyclerView);
    }
}
