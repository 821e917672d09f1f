/*
 * Tests the flutter_jpush plug-in under Robolectric through its method and event channels. setUp
 * builds an ActivityContextHost and registers the plug-in; call sends one method with key-value
 * arguments and runs the main looper so posted replies are already in the returned Reply. The
 * tests cover a getRegistrationID reply held until init registers the device, the push, alias and
 * tag methods, registration without an activity, and a notification tap kept until Dart listens.
 */
package com.fenvelin.plugin.flutterjpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import io.flutter.app.FlutterActivity;
import io.flutter.app.FlutterPluginRegistry;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FlutterJpushPluginTest {
    private FlutterActivity host;
    private MethodChannel channel;

    /** A Result that keeps what the plug-in answered. */
    static class Reply implements MethodChannel.Result {
        /**
         * Each success adds a value, so the list size shows whether a call is answered yet and how
         * often.
         */
        final List<Object> values = new ArrayList<>();
        String error;
        boolean notImplemented;

        @Override
        public void success(Object result) {
            values.add(result);
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            // Only the error code is kept; message and details are dropped.
            error = errorCode;
        }

        @Override
        public void notImplemented() {
            notImplemented = true;
        }
    }

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(ActivityContextHost.class).setup().get();
        // Registered on the same FlutterView that the channel below is made on, so calls sent
        // through it reach the plug-in.
        FlutterJpushPlugin.registerWith(host.getFlutterView().getPluginRegistry().registrarFor("FlutterJpushPlugin"));
        channel = new MethodChannel(host.getFlutterView(), "flutter_jpush");
    }

    /**
     * Keys and values alternate, as in call("setAlias", "sequence", 7, "alias", "bride"), and with
     * no pairs the map is empty; the looper is idled before returning so main-thread replies have
     * reached the Reply.
     */
    private Reply call(String method, Object... keyValues) {
        Map<String, Object> args = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            args.put((String) keyValues[i], keyValues[i + 1]);
        }
        Reply reply = new Reply();
        channel.deliver(new MethodCall(method, args), reply);
        shadowOf(Looper.getMainLooper()).idle();
        return reply;
    }

    @Test
    public void registrationIdWaitsForRegistrationThenMethodsAnswer() throws Exception {
        // A fresh install: the stand-in has not registered this device yet (other tests' App may have).
        java.lang.reflect.Field registered = cn.jpush.android.api.JPushInterface.class.getDeclaredField("registrationId");
        // The static field is reset by reflection so the device counts as not yet registered.
        registered.setAccessible(true);
        registered.set(null, "");
        // MessageReceiver, the manifest's receiver of cn.jpush.android.intent.REGISTRATION, forwards it.
        Reply pending = call("getRegistrationID");
        // No reply yet: this result is held and answered later, when registration arrives.
        assertTrue(pending.values.isEmpty());

        // init answers true, and the registration it brings also answers the earlier call with one
        // id that is not empty; getRegistrationID then returns that id at once.
        assertEquals(Arrays.asList(true), call("init").values);
        assertEquals(1, pending.values.size());
        String id = (String) pending.values.get(0);
        assertFalse(id.isEmpty());
        assertEquals(Arrays.asList(id), call("getRegistrationID").values);

        assertEquals(Arrays.asList(true), call("stopPush").values);
        assertEquals(Arrays.asList(true), call("isPushStopped").values);
        call("resumePush");
        // resumePush undoes stopPush, so isPushStopped goes from true back to false.
        assertEquals(Arrays.asList(false), call("isPushStopped").values);
        assertEquals(Arrays.asList(true), call("setPowerSaveMode", "powerSaveMode", true).values);

        // The alias reply is a map that echoes the call's sequence and carries the alias and
        // errorCode 0.
        Map<?, ?> alias = (Map<?, ?>) call("setAlias", "sequence", 7, "alias", "bride").values.get(0);
        assertEquals(7, alias.get("sequence"));
        assertEquals("bride", alias.get("alias"));
        assertEquals(0, alias.get("errorCode"));
        assertEquals("bride", ((Map<?, ?>) call("getAlias", "sequence", 8).values.get(0)).get("alias"));
        // After deleteAlias the reply map holds no alias.
        assertNull(((Map<?, ?>) call("deleteAlias", "sequence", 9).values.get(0)).get("alias"));

        // Tags worked through: set a and b, add c, delete a, so getAllTags with sequence 13 lists
        // b then c.
        call("setTags", "sequence", 10, "tags", Arrays.asList("a", "b"));
        call("addTags", "sequence", 11, "tags", Arrays.asList("c"));
        call("deleteTags", "sequence", 12, "tags", Arrays.asList("a"));
        Map<?, ?> tags = (Map<?, ?>) call("getAllTags", "sequence", 13).values.get(0);
        assertEquals(13, tags.get("sequence"));
        assertEquals(Arrays.asList("b", "c"), tags.get("tags"));

        assertTrue(call("noSuchMethod").notImplemented);
    }

    @Test
    public void registeredWithoutAnActivityMethodsAnswerActivityIsNull() {
        // Registration with no activity attached succeeds, and calls then answer with the error.
        FlutterJpushPlugin.registerWith(new FlutterPluginRegistry(null, host, host.getFlutterView()).registrarFor("FlutterJpushPlugin"));
        assertEquals("activity is null", call("init").error);
    }

    @Test
    public void notificationTapReachesTheEventChannel() {
        FlutterJpushEvent event = new FlutterJpushEvent();
        event.setup(host);
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        opened.putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "Reminder");
        opened.putExtra("cn.jpush.android.ALERT", "Fitting at 10");
        opened.putExtra("cn.jpush.android.NOTIFICATION_ID", 42);
        // Delivered as on a tap; the receiver starts the host again, and that intent is taken as
        // the relaunch.
        new MessageReceiver().onReceive(host, opened);
        Intent relaunch = shadowOf(host).getNextStartedActivity();
        assertNotNull(relaunch);
        // The tap arrives before Dart listens: it is kept until then.
        event.onNewIntent(relaunch);

        final List<Object> events = new ArrayList<>();
        // Listening only after the tap: the kept event is delivered at once, so exactly one
        // arrives, carrying the tap's extras as from, title, content and notificationId.
        new EventChannel(host.getFlutterView(), "com.fenvelin.plugin.flutterjpush/event").listen(null,
                new EventChannel.EventSink() {
                    @Override
                    public void success(Object e) {
                        events.add(e);
                    }

                    @Override
                    public void endOfStream() {
                    }
                });
        assertEquals(1, events.size());
        Map<?, ?> tap = (Map<?, ?>) events.get(0);
        assertEquals("jpush", tap.get("from"));
        assertEquals("Reminder", tap.get("title"));
        assertEquals("Fitting at 10", tap.get("content"));
        assertEquals(42, tap.get("notificationId"));
    }
}
