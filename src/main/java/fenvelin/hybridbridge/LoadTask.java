package fenvelin.hybridbridge;

import android.os.AsyncTask;
import android.webkit.CookieManager;

/**
 * Readies a load off the main thread (the cookie store is flushed, a bare host gets "http://"),
 * then starts it on the view with the timeout armed. A cancelled task loads nothing.
 */
public class LoadTask extends AsyncTask<String, Void, String> {

    final HybridWebView webView;

    public LoadTask(HybridWebView webView) {
        this.webView = webView;
    }

    @Override
    protected String doInBackground(String... urls) {
        CookieManager.getInstance().flush();
        String url = urls[0];
        if (url != null && !url.contains(":")) {
            url = "http://" + url;
        }
        return url;
    }

    @Override
    protected void onPostExecute(String url) {
        if (isCancelled() || url == null) {
            return;
        }
        webView.handler.removeCallbacks(webView.timeoutRunnable);
        webView.handler.postDelayed(webView.timeoutRunnable, webView.timeoutMillis);
        webView.superLoadUrl(url);
    }
}
