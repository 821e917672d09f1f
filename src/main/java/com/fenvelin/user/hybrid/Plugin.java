package com.fenvelin.user.hybrid;

import org.json.JSONObject;

public interface Plugin {
    void call(String action, JSONObject args);
}
