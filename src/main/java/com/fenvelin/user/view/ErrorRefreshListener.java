package com.fenvelin.user.view;

import android.view.View;

/**
 * A tap on the error view's retry button asks the ContentStateView's refresh listener to load again.
 */
class ErrorRefreshListener implements View.OnClickListener {

    final ContentStateView stateView;

    ErrorRefreshListener(ContentStateView stateView) {
        this.stateView = stateView;
    }

    @Override
    public void onClick(View v) {
        if (stateView.refreshListener != null) {
            stateView.refreshListener.onRefresh();
        }
    }
}
