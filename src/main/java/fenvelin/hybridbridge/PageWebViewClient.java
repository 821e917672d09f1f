package fenvelin.hybridbridge;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Ends the load states: a finished page is loaded (3), an error fails it (reason 3). Links that
 * are not web pages (tel:, mailto:...) go to the app that handles them.
 */
public class PageWebViewClient extends WebViewClient {

    final HybridWebView webView;

    public PageWebViewClient(HybridWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http:") || url.startsWith("https:")) {
            return false;
        }
        try {
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException ignored) {
        }
        return true;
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
