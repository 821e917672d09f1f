/*
 * Registered under the name from getName. invoke reads the action and data from the page's
 * arguments and forwards them with the callback id.
 */
package fenvelin.hybridbridge;

import org.json.JSONObject;

/**
 * "action": {action, data} is handed to the view's ActionListener.
 */
public class NativeFuncOne implements NativeFunc {

    final HybridWebView webView;

    public NativeFuncOne(HybridWebView webView) {
        this.webView = webView;
    }

    @Override
    public String getName() {
        return "action";
    }

    @Override
    public void invoke(JSONObject args, String callbackId) {
        // A missing or non-object data value is replaced by an empty object, and optString gives
        // an empty string for a missing action.
        JSONObject data = args.optJSONObject("data");
        if (webView.actionListener != null) {
            webView.actionListener.onAction(args.optString("action"),
                    data == null ? new JSONObject() : data, callbackId);
        }
    }
}
