package com.fenvelin.user.view;

import fenvelin.hybridbridge.HybridWebView;
import fenvelin.hybridbridge.PageLoadListener;

/**
 * Shows an H5View's load in its state view: loading while a page loads, the error state when it
 * fails; the pull-to-refresh ends either way.
 */
class H5PageLoadListener implements PageLoadListener {

    final H5View h5View;

    H5PageLoadListener(H5View h5View) {
        this.h5View = h5View;
    }

    @Override
    public void onPageStarted(HybridWebView view) {
        h5View.stateView.hideError();
        if (!h5View.refreshView.isRefreshing()) {
            h5View.stateView.showLoading();
        }
    }

    @Override
    public void onPageFinished(HybridWebView view) {
        h5View.stateView.hideAll();
        h5View.refreshView.finishRefresh();
    }

    @Override
    public void onPageFailed(HybridWebView view, int reason) {
        h5View.stateView.hideLoading();
        h5View.stateView.showError(new Exception(reason == 1 ? "网络不可用" : "页面加载失败"));
        h5View.refreshView.finishRefresh();
    }
}
