package com.fenvelin.user.view;

import com.fenvelin.user.module.state.OnRefreshListener;
import com.fenvelin.user.module.state.RefreshListener;

/**
 * A pull on an H5View, or a tap on its empty or error state, loads the page again.
 */
class H5RefreshListener implements RefreshListener, OnRefreshListener {

    final H5View h5View;

    H5RefreshListener(H5View h5View) {
        this.h5View = h5View;
    }

    @Override
    public void onRefresh() {
        String url = h5View.webView.getUrl();
        if (url != null) {
            h5View.webView.loadUrl(url);
        } else {
            h5View.refreshView.finishRefresh();
        }
    }
}
