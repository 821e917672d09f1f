/*
 * Alias and tag calls update the static state before broadcasting a RECEIVE_MESSAGE intent limited
 * to the app's own package, so a receiver sees the state after the change. The errorCode in that
 * intent is always 0 here, and getAllTags sends the current tag set.
 */
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for JPush's JPushInterface (not the real SDK; no push server): keeps registration,
 * alias, tags and the stopped flag in memory and answers alias/tag operations by the
 * RECEIVE_MESSAGE broadcast that JPushMessageReceiver reads.
 */
public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";

    private static boolean debugMode;
    private static boolean pushStopped;
    private static boolean powerSaveMode;
    private static String channel;
    private static String registrationId = "";
    private static String alias;
    private static final Set<String> tags = new LinkedHashSet<>();
    private static int[] silenceTime;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** Registers this device once (a local id) and announces it with the REGISTRATION broadcast. */
    public static synchronized void init(Context context) {
        if (registrationId.isEmpty()) {
            // A random local id of 19 hex characters, made once per process, where the real SDK
            // gets its registration id from the push server.
            registrationId = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            Intent intent = new Intent(ACTION_REGISTRATION_ID);
            intent.setPackage(context.getPackageName());
            intent.putExtra(EXTRA_REGISTRATION_ID, registrationId);
            context.sendBroadcast(intent);
        }
    }

    /** Empty until init has registered. */
    public static synchronized String getRegistrationID(Context context) {
        return registrationId;
    }

    public static synchronized void stopPush(Context context) {
        // Only a flag here; nothing is actually stopped.
        pushStopped = true;
    }

    public static synchronized void resumePush(Context context) {
        pushStopped = false;
    }

    public static synchronized boolean isPushStopped(Context context) {
        return pushStopped;
    }

    public static synchronized void setChannel(Context context, String name) {
        channel = name;
    }

    public static synchronized void setAlias(Context context, int sequence, String name) {
        alias = name;
        sendAliasResult(context, sequence);
    }

    public static synchronized void deleteAlias(Context context, int sequence) {
        alias = null;
        sendAliasResult(context, sequence);
    }

    public static synchronized void getAlias(Context context, int sequence) {
        sendAliasResult(context, sequence);
    }

    public static synchronized void setTags(Context context, int sequence, Set<String> newTags) {
        tags.clear();
        tags.addAll(newTags);
        sendTagResult(context, sequence, newTags);
    }

    public static synchronized void addTags(Context context, int sequence, Set<String> newTags) {
        tags.addAll(newTags);
        sendTagResult(context, sequence, newTags);
    }

    public static synchronized void deleteTags(Context context, int sequence, Set<String> oldTags) {
        tags.removeAll(oldTags);
        sendTagResult(context, sequence, oldTags);
    }

    public static synchronized void cleanTags(Context context, int sequence) {
        tags.clear();
        sendTagResult(context, sequence, null);
    }

    public static synchronized void getAllTags(Context context, int sequence) {
        sendTagResult(context, sequence, tags);
    }

    public static void clearAllNotifications(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    public static void clearNotificationById(Context context, int notificationId) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notificationId);
    }

    public static synchronized void setSilenceTime(Context context, int startHour, int startMinute, int endHour, int endMinute) {
        silenceTime = new int[]{startHour, startMinute, endHour, endMinute};
    }

    public static synchronized void setPowerSaveMode(Context context, boolean enable) {
        powerSaveMode = enable;
    }

    private static void sendAliasResult(Context context, int sequence) {
        Intent intent = resultIntent(context, "alias", sequence);
        intent.putExtra("alias", alias);
        context.sendBroadcast(intent);
    }

    private static void sendTagResult(Context context, int sequence, Set<String> resultTags) {
        Intent intent = resultIntent(context, "tags", sequence);
        if (resultTags != null) {
            intent.putStringArrayListExtra("tags", new ArrayList<>(resultTags));
        }
        context.sendBroadcast(intent);
    }

    private static Intent resultIntent(Context context, String type, int sequence) {
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra("type", type);
        intent.putExtra("sequence", sequence);
        intent.putExtra("errorCode", 0);
        return intent;
    }
}
