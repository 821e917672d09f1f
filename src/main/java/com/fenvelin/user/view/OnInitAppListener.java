package com.fenvelin.user.view;

import org.json.JSONObject;

/**
 * Told when a page in an H5View asks the app to set itself up ("initApp"), with the page's data.
 */
public interface OnInitAppListener {
    void onInitApp(JSONObject args);
}
