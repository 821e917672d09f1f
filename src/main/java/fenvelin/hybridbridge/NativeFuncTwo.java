/*
 * Gathers facts about the app from the view's Context into a new map on each call and answers them
 * to the page's callback with "success". No field is kept between calls.
 */
package fenvelin.hybridbridge;

import android.content.Context;
import android.content.pm.PackageManager;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * "appInfo": answers {platform, version, package} to the page's callback.
 */
public class NativeFuncTwo implements NativeFunc {

    final HybridWebView webView;

    public NativeFuncTwo(HybridWebView webView) {
        this.webView = webView;
    }

    @Override
    public String getName() {
        return "appInfo";
    }

    @Override
    public void invoke(JSONObject args, String callbackId) {
        Context context = webView.getContext();
        Map<String, Object> info = new HashMap<>();
        info.put("platform", "android");
        info.put("package", context.getPackageName());
        // Stays empty if the package manager cannot find this package, so the answer still carries
        // all three keys.
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        info.put("version", version);
        webView.invokeCallback(callbackId, "success", info);
    }
}
