/*
 * Bridges the Flutter method channel "flutter_jpush" to the JPush Android API. registerWith
 * creates the channel and the plugin, and the constructor registers a JPushMessageReceiver on the
 * host activity, removing it again when that activity is destroyed. onMethodCall dispatches by
 * method name: most calls reply at once, while alias and tag calls store their Result in results
 * under a sequence number. The receiver's callbacks later look that Result up by the sequence the
 * SDK reports, reply and remove it. getRegistrationID may also wait for a broadcast before
 * replying.
 */
package com.fenvelin.plugin.flutterjpush;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.plugin.common.PluginRegistry.Registrar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FlutterJpushPlugin implements MethodCallHandler {
    private final PluginRegistry.Registrar registrar;
    /**
     * Pending replies keyed by sequence; an entry lives from the alias or tag call that adds it
     * until the matching callback removes it, and a callback whose sequence has no entry is
     * ignored.
     */
    private SparseArray<Result> results = new SparseArray<>();

    public FlutterJpushPlugin(Registrar registrar) {
        this.registrar = registrar;
        IntentFilter intentFilter = new IntentFilter("cn.jpush.android.intent.RECEIVE_MESSAGE");
        // The filter needs the SDK's receive-message action and also the app's package name as a
        // category, so only broadcasts addressed to this app match.
        intentFilter.addCategory(registrar.context().getApplicationInfo().packageName);
        BroadcastReceiver broadcastReceiver = new JPushMessageReceiver() {
            @Override
            public void onTagOperatorResult(Context context, final JPushMessage jPushMessage) {
                final int sequence = jPushMessage.getSequence();
                final Set tags = jPushMessage.getTags();
                final Result result = results.get(sequence);
                final int errorCode = jPushMessage.getErrorCode();
                if (result == null) {
                    return;
                }
                // The entry is removed before replying, so a second callback with the same
                // sequence finds nothing and cannot answer the same Result twice.
                results.remove(sequence);
                // The reply is posted to the UI thread only when the receiver's context is an
                // Activity; otherwise only an error is logged, and with the entry already removed
                // no reply is ever sent for this sequence.
                if (context instanceof Activity) {
                    Activity runActivity = (Activity) context;
                    runActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Reply shape, e.g. {sequence: 7, tags: [a, b], errorCode: 0}; tags
                            // are turned into a list, or null, because the standard channel codec
                            // carries lists but not sets.
                            HashMap map = new HashMap<String, Object>() {{
                                put("sequence", sequence);
                                put("tags", setToArrayList(tags));
                                put("errorCode", errorCode);
                            }};
                            result.success(map);
                        }
                    });
                } else {

                    Log.e("FlutterJpushPlugin", "BroadcastReceiver run not in Activity");
                }
            }

            @Override
            public void onCheckTagOperatorResult(Context context, final JPushMessage jPushMessage) {
                final int sequence = jPushMessage.getSequence();
                final Set tags = jPushMessage.getTags();
                Result result = results.get(sequence);
                final int errorCode = jPushMessage.getErrorCode();
                if (result == null) {
                    return;
                }
                results.remove(sequence);
                // Same reply shape as onTagOperatorResult, but sent directly on the callback's own
                // thread without the Activity check.
                HashMap map = new HashMap<String, Object>() {{
                    put("sequence", sequence);
                    put("tags", setToArrayList(tags));
                    put("errorCode", errorCode);
                }};
                result.success(map);
            }

            @Override
            public void onAliasOperatorResult(Context context, final JPushMessage jPushMessage) {
                final int sequence = jPushMessage.getSequence();
                final String alias = jPushMessage.getAlias();
                Result result = results.get(sequence);
                final int errorCode = jPushMessage.getErrorCode();
                if (result == null) {
                    return;
                }
                results.remove(sequence);
                // Alias replies carry the alias string in place of tags, e.g. {sequence: 3, alias:
                // "user1", errorCode: 0}.
                HashMap map = new HashMap<String, Object>() {{
                    put("sequence", sequence);
                    put("alias", alias);
                    put("errorCode", errorCode);
                }};
                result.success(map);
            }

            @Override
            public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
                jPushMessage.getSequence();
            }
        };
        // With no activity the receiver is never registered, so no alias or tag callbacks can
        // arrive; onMethodCall also rejects every call in that state.
        final Activity activity = registrar.activity();
        if (activity == null) {
            return;
        }
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity overActivity) {
                // These callbacks fire for every activity in the application, and only the
                // destruction of the activity captured at construction undoes the registrations.
                if (overActivity == activity) {
                    overActivity.unregisterReceiver(broadcastReceiver);
                    // Removing itself ensures this listener does no further work once its activity
                    // is gone.
                    overActivity.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }
        });
        // Registered on the activity itself, the same object that unregisters it in
        // onActivityDestroyed.
        registrar.activity().registerReceiver(broadcastReceiver, intentFilter);


    }

    /**
     * Plugin registration.
     */
    public static void registerWith(Registrar registrar) {
        final MethodChannel channel = new MethodChannel(registrar.messenger(), "flutter_jpush");
        channel.setMethodCallHandler(new FlutterJpushPlugin(registrar));
    }

    @Override
    public void onMethodCall(MethodCall call, final Result result) {
        // Every handler below reads registrar.activity(), so a missing activity is rejected here
        // with the code "activity is null" before any dispatch.
        if (this.registrar.activity() == null) {
            result.error("activity is null", "activity is null", null);
            return;
        }
        switch (call.method) {
            case "setDebugMode":
                setDebugMode(call, result);
                break;
            case "init":
                init(call, result);
                break;
            case "stopPush":
                stopPush(call, result);
                break;
            case "resumePush":
                resumePush(call, result);
                break;
            case "isPushStopped":
                isPushStopped(call, result);
                break;
            case "setChannel":
                setChannel(call, result);
                break;
            case "setAlias":
                setAlias(call, result);
                break;
            case "deleteAlias":
                deleteAlias(call, result);
                break;
            case "getAlias":
                getAlias(call, result);
                break;
            case "setTags":
                setTags(call, result);
                break;
            case "addTags":
                addTags(call, result);
                break;
            case "deleteTags":
                deleteTags(call, result);
                break;
            case "cleanTags":
                cleanTags(call, result);
                break;
            case "getAllTags":
                getAllTags(call, result);
                break;
            case "clearAllNotifications":
                clearAllNotifications(call, result);
                break;
            case "clearNotificationById":
                clearNotificationById(call, result);
                break;
            case "setSilenceTime":
                setSilenceTime(call, result);
                break;
            case "setPowerSaveMode":
                setPowerSaveMode(call, result);
                break;
            case "getRegistrationID":
                getRegistrationID(call, result);
                break;
            default:
                result.notImplemented();
        }
    }

    private void getRegistrationID(MethodCall call, final Result result) {
        final Activity activity = this.registrar.activity();
        String id = JPushInterface.getRegistrationID(activity);
        // An empty ID means registration has not completed yet. The RegistEvent receiver then
        // waits for the next broadcast it gets, unregisters itself so it answers only once, and
        // replies with the ID read at that moment.
        if (TextUtils.isEmpty(id)) {
            RegistEvent registEvent = new RegistEvent() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    activity.unregisterReceiver(this);
                    String id = JPushInterface.getRegistrationID(activity);
                    result.success(id);
                }
            };
            registEvent.registBroadcastWith(activity);

        } else {
            result.success(id);
        }
    }

    private void setPowerSaveMode(MethodCall call, Result result) {
        // Unboxing throws NullPointerException if "powerSaveMode" is missing; the same holds for
        // the Boolean and Integer arguments in setSilenceTime, clearNotificationById and
        // setDebugMode.
        boolean powerSaveMode = call.<Boolean>argument("powerSaveMode");
        JPushInterface.setPowerSaveMode(this.registrar.activity(), powerSaveMode);
        result.success(powerSaveMode);
    }

    private void setSilenceTime(MethodCall call, Result result) {
        int startHour = call.<Integer>argument("startHour");
        int startMinute = call.<Integer>argument("startMinute");
        int endHour = call.<Integer>argument("endHour");
        int endMinute = call.<Integer>argument("endMinute");
        // The four values pass through unchecked; any range rules are left to
        // JPushInterface.setSilenceTime.
        JPushInterface.setSilenceTime(this.registrar.activity(), startHour, startMinute, endHour, endMinute);
        result.success(true);
    }

    private void clearNotificationById(MethodCall call, Result result) {
        int notificationId = call.<Integer>argument("notificationId");
        JPushInterface.clearNotificationById(this.registrar.activity(), notificationId);
        result.success(true);
    }

    private void clearAllNotifications(MethodCall call, Result result) {
        JPushInterface.clearAllNotifications(this.registrar.activity());
        result.success(true);
    }

    private void getAllTags(MethodCall call, Result result) {
        // A sequence supplied by the caller is used as is; otherwise getUUID picks one that is not
        // already pending.
        Integer sequence = call.<Integer>argument("sequence");
        if (sequence == null) {
            sequence = getUUID();
        }
        JPushInterface.getAllTags(this.registrar.activity(), sequence);
        // No reply is sent here; the Result waits in results until the receiver reports an
        // operation with this sequence.
        results.append(sequence, result);
    }

    /**
     * Draws random values in 0 to 999 and retries until one is not yet a key in results; for
     * example, 412 is drawn again while a call with sequence 412 is still waiting.
     */
    private int getUUID() {
        int uuid;
        do {
            uuid = (int) (Math.random() * 1000);
        } while (results.indexOfKey(uuid) >= 0);
        return uuid;
    }

    private void cleanTags(MethodCall call, Result result) {
        Integer sequence = call.<Integer>argument("sequence");
        if (sequence == null) {
            sequence = getUUID();
        }
        JPushInterface.cleanTags(this.registrar.activity(), sequence);
        results.append(sequence, result);
    }

    private void deleteTags(MethodCall call, Result result) {
        Integer sequence = call.<Integer>argument("sequence");
        List<String> tags = call.<List<String>>argument("tags");
        if (sequence == null) {
            sequence = getUUID();
        }
        // The tags are copied into a HashSet, so duplicates in the Dart list collapse into one
        // entry, and a missing "tags" argument throws here before the SDK is called.
        JPushInterface.deleteTags(this.registrar.activity(), sequence, new HashSet<>(tags));
        results.append(sequence, result);
    }

    private void addTags(MethodCall call, Result result) {
        Integer sequence = call.<Integer>argument("sequence");
        List<String> tags = call.<List<String>>argument("tags");
        if (sequence == null) {
            sequence = getUUID();
        }
        JPushInterface.addTags(this.registrar.activity(), sequence, new HashSet<>(tags));
        results.append(sequence, result);
    }

    private void setTags(MethodCall call, Result result) {
        Integer sequence = call.<Integer>argument("sequence");
        List<String> tags = call.<List<String>>argument("tags");
        if (sequence == null) {
            sequence = getUUID();
        }
        JPushInterface.setTags(this.registrar.activity(), sequence, new HashSet(tags));
        results.append(sequence, result);
    }

    private void getAlias(MethodCall call, Result result) {
        Integer sequence = call.<Integer>argument("sequence");
        if (sequence == null) {
            sequence = getUUID();
        }
        JPushInterface.getAlias(this.registrar.activity(), sequence);
        results.append(sequence, result);
    }

    private void deleteAlias(MethodCall call, Result result) {
        Integer sequence = call.<Integer>argument("sequence");
        if (sequence == null) {
            sequence = getUUID();
        }
        JPushInterface.deleteAlias(this.registrar.activity(), sequence);
        results.append(sequence, result);
    }

    private void setAlias(MethodCall call, Result result) {
        Integer sequence = call.<Integer>argument("sequence");
        String alias = call.<String>argument("alias");
        if (sequence == null) {
            sequence = getUUID();
        }
        JPushInterface.setAlias(this.registrar.activity(), sequence, alias);
        results.append(sequence, result);
    }

    private void setChannel(MethodCall call, Result result) {
        String channel = call.<String>argument("channel");
        // The channel and push on/off calls pass the application context, while the tag, alias and
        // notification calls pass the activity itself.
        JPushInterface.setChannel(this.registrar.activity().getApplicationContext(), channel);
        result.success(true);
    }

    private void isPushStopped(MethodCall call, Result result) {
        boolean isPushStopped = JPushInterface.isPushStopped(this.registrar.activity().getApplicationContext());
        result.success(isPushStopped);
    }

    private void resumePush(MethodCall call, Result result) {

        JPushInterface.resumePush(this.registrar.activity().getApplicationContext());
        result.success(true);
    }

    private void stopPush(MethodCall call, Result result) {
        JPushInterface.stopPush(this.registrar.activity().getApplicationContext());
        result.success(true);
    }

    private void init(MethodCall call, Result result) {
        JPushInterface.init(this.registrar.activity().getApplicationContext());
        result.success(true);
    }

    private void setDebugMode(MethodCall call, Result result) {
        boolean debugMode = call.<Boolean>argument("debugMode");
        JPushInterface.setDebugMode(debugMode);
        // Echoes the applied value back to Dart, as setPowerSaveMode does; the other immediate
        // calls reply true, except isPushStopped, which replies with the queried state.
        result.success(debugMode);
    }

    /**
     * Converts a tag set for a channel reply: null stays null, and the list keeps the set's
     * iteration order.
     */
    private <T> ArrayList<T> setToArrayList(Set<T> set) {
        if (set == null) {
            return null;
        }
        ArrayList<T> list = new ArrayList<>(set.size());
        list.addAll(set);
        return list;
    }
}
