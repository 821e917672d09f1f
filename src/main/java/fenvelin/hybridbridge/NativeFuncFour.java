package fenvelin.hybridbridge;

import org.json.JSONObject;

/**
 * "reload": loads the current page again through the view's load states.
 */
public class NativeFuncFour implements NativeFunc {

    final HybridWebView webView;

    public NativeFuncFour(HybridWebView webView) {
        this.webView = webView;
    }

    @Override
    public String getName() {
        return "reload";
    }

    @Override
    public void invoke(JSONObject args, String callbackId) {
        String url = webView.getUrl();
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
