package fenvelin.hybridbridge;

import android.webkit.WebView;

import com.fenvelin.user.hybrid.AppWebClient;

/**
 * Ends the load states: a finished page is loaded (3), an error fails it (reason 3). Links that
 * are not web pages (tel:, mailto:...) go to the app that handles them, as in the app's client.
 */
public class PageWebViewClient extends AppWebClient {

    final HybridWebView webView;

    public PageWebViewClient(HybridWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        webView.handler.removeCallbacks(webView.timeoutRunnable);
        if (webView.loadState == 1) {
            webView.postLoadState(3, 0);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        webView.handler.removeCallbacks(webView.timeoutRunnable);
        webView.postLoadState(2, 3);
    }
}
