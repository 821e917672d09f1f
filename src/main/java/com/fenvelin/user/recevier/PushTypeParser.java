package com.fenvelin.user.recevier;

import java.util.Map;

/**
 * Reads the message type from a push's extra fields.
 */
public class PushTypeParser {

    /** def when there is no "type" or it is not a number. */
    public static int getType(Map<String, String> extras, int def) {
        if (extras == null) {
            return def;
        }
        String type = extras.get("type");
        if (type == null) {
            return def;
        }
        try {
            return Integer.parseInt(type.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
