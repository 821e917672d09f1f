/*
 * Runs the app's Flutter-side calls under Robolectric against a local ApiServer: it builds an
 * ActivityContextHost, registers the jpush and picker plug-ins, sends method calls on their
 * channels and prints every reply, event and opened screen. The order matters: replies posted to
 * the main looper appear only after idle, the event channel is listened to before the notification
 * tap is sent, and the invitation screen is built from the intent the picker started.
 */
package com.fenvelin.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.fenvelin.plugin.flutterjpush.ActivityContextHost;
import com.fenvelin.plugin.flutterjpush.FlutterJpushEvent;
import com.fenvelin.plugin.flutterjpush.FlutterJpushPlugin;
import com.fenvelin.plugin.flutterjpush.MessageReceiver;
import com.fenvelin.user.R;
import com.fenvelin.user.data.ApiHost;
import com.fenvelin.wewedding.InvitationMode;
import com.fenvelin.wewedding.MutiPickerPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import io.flutter.app.FlutterActivity;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.net.URI;
import java.util.concurrent.TimeUnit;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import server.ApiServer;

/**
 * Does the Flutter app's part, and no more: hosts the stand-in FlutterActivity, registers both
 * plug-ins with its registrar and calls their channels, printing each reply. Run with
 * mvn -B -q test -Dtest=FlutterHostExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlutterHostExample {

    /**
     * Prints one line per outcome after the call's name: the result, the error code and message,
     * or not implemented.
     */
    private static MethodChannel.Result printer(String call) {
        return new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                System.out.println(call + " -> " + result);
            }

            @Override
            public void error(String code, String message, Object details) {
                System.out.println(call + " -> error " + code + ": " + message);
            }

            @Override
            public void notImplemented() {
                System.out.println(call + " -> not implemented");
            }
        };
    }

    /**
     * Arguments come as key, value pairs: args("sequence", 1, "alias", "bride") gives {sequence=1,
     * alias=bride}; each even position must be a String, and an odd count throws on the missing
     * value.
     */
    private static Map<String, Object> args(Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /**
     * Runs the tasks queued on the paused main looper, where replies and events are posted.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void run() throws Exception {
        // The port is read from the URI, so the default gives 18080; a URI without a port would
        // give -1.
        String apiHost = System.getProperty("api.host", "http://127.0.0.1:18080");
        ApiServer.start(URI.create(apiHost).getPort());
        // setup takes the activity through create, start and resume, so its FlutterView exists
        // before the plug-ins register.
        FlutterActivity host = Robolectric.buildActivity(ActivityContextHost.class).setup().get();

        // Both plug-ins, as the generated registrant would register them.
        FlutterJpushPlugin.registerWith(host.getFlutterView().getPluginRegistry().registrarFor("FlutterJpushPlugin"));
        MutiPickerPlugin.registerWith(host.getFlutterView(), host, host);
        FlutterJpushEvent events = new FlutterJpushEvent();
        events.setup(host);

        MethodChannel jpush = new MethodChannel(host.getFlutterView(), "flutter_jpush");
        // Sent before init, so its reply can come only once the device is registered and prints
        // later than the call.
        jpush.deliver(new MethodCall("getRegistrationID", null), printer("getRegistrationID"));
        // An idle after each call lets its reply print before the next call is sent.
        for (String method : new String[]{"setDebugMode", "init", "stopPush", "isPushStopped", "resumePush"}) {
            jpush.deliver(new MethodCall(method, args("debugMode", true)), printer(method));
            idle();
        }
        jpush.deliver(new MethodCall("setAlias", args("sequence", 1, "alias", "bride")), printer("setAlias"));
        jpush.deliver(new MethodCall("addTags", args("sequence", 2, "tags", Arrays.asList("wedding", "2027"))), printer("addTags"));
        jpush.deliver(new MethodCall("getAllTags", args("sequence", 3)), printer("getAllTags"));
        jpush.deliver(new MethodCall("setSilenceTime", args("startHour", 22, "startMinute", 0, "endHour", 8, "endMinute", 0)), printer("setSilenceTime"));
        idle();

        new EventChannel(host.getFlutterView(), "com.fenvelin.plugin.flutterjpush/event").listen(null, new EventChannel.EventSink() {
            @Override
            public void success(Object event) {
                System.out.println("event -> " + event);
            }

            @Override
            public void endOfStream() {
                System.out.println("event stream ended");
            }
        });
        // A notification-opened broadcast whose title and alert extras come back in the event map
        // as title and content.
        Intent tap = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "婚礼提醒")
                .putExtra("cn.jpush.android.ALERT", "明天试婚纱");
        // The receiver starts the host activity again, and that started intent is handed to
        // onNewIntent as the relaunch.
        new MessageReceiver().onReceive(host, tap);
        events.onNewIntent(shadowOf(host).getNextStartedActivity());

        MethodChannel picker = new MethodChannel(host.getFlutterView(), "zw_multi_image_picker");
        picker.deliver(new MethodCall("openInvitation", args("modeNumber", "md1", "userid", "demo",
                "httph", ApiHost.ICARD_HOST, "httpb", ApiHost.ICARD_HOST)), printer("openInvitation"));
        // openInvitation answers by starting an activity; its intent is read back here and used
        // below to build InvitationMode.
        Intent opened = shadowOf(host).getNextStartedActivity();
        System.out.println("openInvitation opened " + opened.getComponent().getShortClassName());
        // the device's player plays the template's song; under Robolectric the host says what media is
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo());
        InvitationMode preview = Robolectric.buildActivity(InvitationMode.class, opened).setup().get();
        TextView title = preview.findViewById(R.id.tv_invitation_mode_title);
        // The title is filled once the template loads, so the looper runs in 10 ms steps for at
        // most 10 s of wall time; past that limit the title prints empty.
        long end = System.currentTimeMillis() + 10000;
        while (title.getText().length() == 0 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        System.out.println("template preview shows: " + title.getText());
        picker.deliver(new MethodCall("noSuchMethod", null), printer("noSuchMethod"));
        // Stops the server started at the top of the test.
        ApiServer.stop();
    }
}
