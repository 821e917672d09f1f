/*
 * Reads and writes the invitation draft and the one-key counter in one private SharedPreferences
 * file, each value under a fixed key. Writes use apply, so the in-memory values change at once and
 * reach disk later.
 */
package com.fenvelin.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The invitation draft kept between visits (how it was entered, the card data and the photo
 * slots, both as JSON) and the one-key counter.
 */
public class SharePreFerencesInter {
    private static final String NAME = "myInvitation";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void InsertInvitationMode(Context context, int joinType, String content, String images) {
        // All three draft values go in a single edit, so they are stored together.
        prefs(context).edit().putInt("invitationMode", joinType).putString("invitationContent", content)
                .putString("invitationImage", images).apply();
    }

    /** -1 when no draft is kept. */
    public static int getInvitationMode(Context context) {
        return prefs(context).getInt("invitationMode", -1);
    }

    public static String getInvitationContent(Context context) {
        // Null when no draft content is kept; the image JSON below behaves the same way.
        return prefs(context).getString("invitationContent", null);
    }

    public static String getInvitationImage(Context context) {
        return prefs(context).getString("invitationImage", null);
    }

    public static void cleanInvitation(Context context) {
        // Drops only the three draft keys; the one-key counter stays.
        prefs(context).edit().remove("invitationMode").remove("invitationContent").remove("invitationImage").apply();
    }

    public static int getOnekeyNum(Context context) {
        // 0 before any count has been stored.
        return prefs(context).getInt("onekeyNum", 0);
    }

    public static void InsertOnekeyNum(Context context, int num) {
        prefs(context).edit().putInt("onekeyNum", num).apply();
    }
}
