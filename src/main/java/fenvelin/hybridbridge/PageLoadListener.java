package fenvelin.hybridbridge;

/**
 * Told how a page load goes: started, finished, or failed for a reason (1 no network, 2 timeout,
 * 3 page error).
 */
public interface PageLoadListener {
    void onPageStarted(HybridWebView view);

    void onPageFinished(HybridWebView view);

    void onPageFailed(HybridWebView view, int reason);
}
