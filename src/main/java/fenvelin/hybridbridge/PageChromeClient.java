package fenvelin.hybridbridge;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands the page's title to the action listener as "setTitle" and lets pages use the location
 * (geolocation is enabled in the settings).
 */
public class PageChromeClient extends WebChromeClient {

    final HybridWebView webView;

    public PageChromeClient(HybridWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (webView.actionListener != null) {
            JSONObject args = new JSONObject();
            try {
                args.put("title", title);
            } catch (JSONException ignored) {
            }
            webView.actionListener.onAction("setTitle", args, null);
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        callback.invoke(origin, true, false);
    }
}
