package fenvelin.hybridbridge;

import android.view.View;

/**
 * Applies a load state on the main thread: 1 loading, 2 failed (failState tells why), 3 loaded.
 * The error view shows only while failed; the page load listener is told of each change.
 */
public class LoadStateRunnable implements Runnable {

    final HybridWebView webView;
    final int newState;
    final int failState;

    public LoadStateRunnable(HybridWebView webView, int newState, int failState) {
        this.webView = webView;
        this.newState = newState;
        this.failState = failState;
    }

    @Override
    public void run() {
        webView.loadState = newState;
        webView.failState = failState;
        if (webView.errorView != null) {
            webView.errorView.setVisibility(newState == 2 ? View.VISIBLE : View.INVISIBLE);
        }
        PageLoadListener listener = webView.pageLoadListener;
        if (listener == null) {
            return;
        }
        if (newState == 1) {
            listener.onPageStarted(webView);
        } else if (newState == 2) {
            listener.onPageFailed(webView, failState);
        } else if (newState == 3) {
            listener.onPageFinished(webView);
        }
    }
}
