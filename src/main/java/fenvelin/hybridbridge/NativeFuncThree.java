package fenvelin.hybridbridge;

import org.json.JSONObject;

/**
 * "network": answers true or false, whether a network is available, to the page's callback.
 */
public class NativeFuncThree implements NativeFunc {

    final HybridWebView webView;

    public NativeFuncThree(HybridWebView webView) {
        this.webView = webView;
    }

    @Override
    public String getName() {
        return "network";
    }

    @Override
    public void invoke(JSONObject args, String callbackId) {
        webView.invokeCallback(callbackId, "success",
                HybridWebView.isNetworkAvailable(webView.getContext()));
    }
}
