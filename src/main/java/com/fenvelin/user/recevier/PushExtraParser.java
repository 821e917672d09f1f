package com.fenvelin.user.recevier;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a push message's extra JSON text, e.g. {"type":11,"targetId":"123"}.
 */
public class PushExtraParser {

    /**
     * The "type" number, or def when the text is not JSON or has no numeric type.
     */
    public static int getType(String json, int def) {
        try {
            return new JSONObject(json).optInt("type", def);
        } catch (JSONException | NullPointerException e) {
            return def;
        }
    }

    /**
     * The "targetId" text, or def when the text is not JSON or has no target.
     */
    public static String getTargetId(String json, String def) {
        try {
            JSONObject object = new JSONObject(json);
            return object.has("targetId") && !object.isNull("targetId") ? object.getString("targetId") : def;
        } catch (JSONException | NullPointerException e) {
            return def;
        }
    }
}
