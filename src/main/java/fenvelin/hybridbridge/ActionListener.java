package fenvelin.hybridbridge;

import org.json.JSONObject;

/**
 * Receives the actions a page asks of the app through the bridge, such as "openUrl" or
 * "setTitle". callbackId, when not null, names the page's callback for an answer.
 */
public interface ActionListener {
    void onAction(String action, JSONObject args, String callbackId);
}
