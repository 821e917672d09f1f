package com.fenvelin.user.ui;

import com.fenvelin.user.module.state.OnRefreshListener;

/**
 * A tap on the error state asks for the POS code again.
 */
class PosCodeRefreshListener implements OnRefreshListener {
    final PosCodeActivity activity;

    PosCodeRefreshListener(PosCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.stateView.showLoading();
        activity.loadPosCode();
    }
}
