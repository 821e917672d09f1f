package com.fenvelin.user.recevier;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a push's extra fields given as one JSON object ("extraMap"): the message type and the id
 * of what it is about.
 */
public class PushExtraParser {

    /** def when the JSON cannot be read or has no numeric "type". */
    public static int getType(String extraMap, int def) {
        JSONObject json = parse(extraMap);
        return json == null ? def : json.optInt("type", def);
    }

    /** def when the JSON cannot be read or has no "targetId". */
    public static String getTargetId(String extraMap, String def) {
        JSONObject json = parse(extraMap);
        return json == null ? def : json.optString("targetId", def);
    }

    private static JSONObject parse(String extraMap) {
        if (extraMap == null) {
            return null;
        }
        try {
            return new JSONObject(extraMap);
        } catch (JSONException e) {
            return null;
        }
    }
}
