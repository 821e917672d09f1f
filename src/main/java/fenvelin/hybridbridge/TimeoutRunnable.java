package fenvelin.hybridbridge;

/**
 * A page still loading when the timeout runs out is stopped and reported failed (reason 2).
 */
public class TimeoutRunnable implements Runnable {

    final HybridWebView webView;

    public TimeoutRunnable(HybridWebView webView) {
        this.webView = webView;
    }

    @Override
    public void run() {
        if (webView.loadState == 1) {
            webView.stopLoading();
            webView.postLoadState(2, 2);
        }
    }
}
