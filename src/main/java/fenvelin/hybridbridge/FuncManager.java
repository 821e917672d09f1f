package fenvelin.hybridbridge;

import android.webkit.JavascriptInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * The bridge object a page sees as "Native": Native.call(name, jsonArgs, callbackId) runs the
 * registered function of that name.
 */
public abstract class FuncManager {

    final Map<String, NativeFunc> funcs = new HashMap<>();

    public void register(NativeFunc func) {
        funcs.put(func.getName(), func);
    }

    @JavascriptInterface
    public abstract void call(String name, String args, String callbackId);
}
