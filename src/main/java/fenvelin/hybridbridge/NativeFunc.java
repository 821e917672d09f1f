package fenvelin.hybridbridge;

import org.json.JSONObject;

/**
 * One function a page can call through the bridge object "Native".
 */
public interface NativeFunc {
    String getName();

    void invoke(JSONObject args, String callbackId);
}
