/*
 * Connects a RefreshView's pull stages to its refresh listener, acting only on the running stage.
 */
package com.fenvelin.user.view;

/**
 * Tells a RefreshView's RefreshListener when a pull starts refreshing.
 */
class RefreshViewCallback implements RefreshHeaderCallback {

    final RefreshView refreshView;

    RefreshViewCallback(RefreshView refreshView) {
        this.refreshView = refreshView;
    }

    /**
     * The listener is read from the view each time, so it can be set or cleared later; while it is
     * null, running does nothing.
     */
    @Override
    public void onRunning() {
        if (refreshView.refreshListener != null) {
            refreshView.refreshListener.onRefresh();
        }
    }

    @Override
    public void onStopped() {
    }

    @Override
    public void onProgress(int degrees, int start, int current, int end) {
    }

    @Override
    public void onStarting() {
    }

    @Override
    public void onStopping() {
    }
}
