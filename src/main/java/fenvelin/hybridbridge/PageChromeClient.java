/*
 * Routes two WebView chrome events. Page titles go to the view's action listener, and location
 * prompts become a dialog. Both handlers read the shared HybridWebView for its listener or its
 * Context. askForLocation is static and needs only a Context, an origin and the callback.
 */
package fenvelin.hybridbridge;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands the page's title to the action listener as "setTitle" and asks the user before letting a
 * page use the location (geolocation is enabled in the settings).
 */
public class PageChromeClient extends WebChromeClient {

    final HybridWebView webView;

    public PageChromeClient(HybridWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // With no listener, the title is dropped. The callback id is null because the title
        // answers no page call.
        if (webView.actionListener != null) {
            JSONObject args = new JSONObject();
            try {
                // A null title removes the key rather than throwing, so args is then empty.
                args.put("title", title);
            } catch (JSONException ignored) {
            }
            webView.actionListener.onAction("setTitle", args, null);
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        askForLocation(webView.getContext(), origin, callback);
    }

    /**
     * Asks the user whether the page at origin may use the location, and answers the callback.
     */
    public static void askForLocation(Context context, final String origin, final GeolocationPermissions.Callback callback) {
        // Each of the three outcomes (allow, deny or cancel) answers the callback once.
        new AlertDialog.Builder(context)
                .setMessage(origin + " 请求获取您的位置信息")
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The third argument, false, means the choice is not retained, so the page
                        // is asked again next time.
                        callback.invoke(origin, true, false);
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, false, false);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Cancelling with back or an outside tap counts as a refusal, so the page
                        // is not left without an answer.
                        callback.invoke(origin, false, false);
                    }
                })
                .show();
    }
}
