package fenvelin.hybridbridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs a page's calls on the main thread. Arguments that are not a JSON object, or a name no
 * function has, answer the page's callback with "error".
 */
public class DefaultFuncManager extends FuncManager {

    final HybridWebView webView;

    public DefaultFuncManager(HybridWebView webView) {
        this.webView = webView;
    }

    @Override
    public void call(final String name, final String args, final String callbackId) {
        webView.handler.post(new Runnable() {
            @Override
            public void run() {
                NativeFunc func = funcs.get(name);
                if (func == null) {
                    webView.invokeCallback(callbackId, "error", "no function " + name);
                    return;
                }
                JSONObject json;
                try {
                    json = args == null || args.isEmpty() ? new JSONObject() : new JSONObject(args);
                } catch (JSONException e) {
                    webView.invokeCallback(callbackId, "error", "bad arguments");
                    return;
                }
                func.invoke(json, callbackId);
            }
        });
    }
}
