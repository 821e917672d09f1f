package com.fenvelin.user.view;

/**
 * Runs after a release: unless a fling goes on (which reports its own end), tells the
 * InfiniteListView's scroll listener where the list rests.
 */
class SettleRunnable implements Runnable {

    final InfiniteListView listView;

    SettleRunnable(InfiniteListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        if (!listView.flinging && listView.scrollListener != null) {
            listView.scrollListener.onScrollStopped(listView.getScroll());
        }
    }
}
