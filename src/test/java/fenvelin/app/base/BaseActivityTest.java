/*
 * Runs BaseActivity under Robolectric through its PayScreen subclass, which records every request
 * code that reaches onPayResult. The result test calls onActivityResult directly. The receiver
 * tests register through the activity and drain the main looper after each broadcast. They then
 * drive the controller through pause, stop and destroy and broadcast again from the application
 * context, where any delivery would mean the receiver outlived the activity.
 */
package fenvelin.app.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// The kits need no application of the app's own.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseActivityTest {

    public static class PayScreen extends BaseActivity {
        /**
         * Filled in call order, so comparing it with the expected list also checks that nothing
         * extra arrived.
         */
        final List<Integer> results = new ArrayList<>();

        @Override
        protected void onPayResult(int requestCode, Intent data) {
            results.add(requestCode);
        }
    }

    @Test
    public void onlyOkResultsReachTheHookUnderItsOtherName() {
        PayScreen screen = Robolectric.buildActivity(PayScreen.class).setup().get();
        // A cancelled result must be dropped before onPayResult, so request code 7 never appears
        // in results.
        screen.onActivityResult(7, Activity.RESULT_CANCELED, null);
        screen.onActivityResult(8, Activity.RESULT_OK, new Intent());
        assertEquals(Arrays.asList(8), screen.results);
    }

    @Test
    public void registeredReceiverHearsItsActionOnceUntilDestroy() {
        ActivityController<PayScreen> controller = Robolectric.buildActivity(PayScreen.class).setup();
        final List<String> heard = new ArrayList<>();
        BaseReceiver receiver = new BaseReceiver() {
            @Override
            protected String getIntentAction(Context context) {
                return "fenvelin.test.download";
            }

            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getAction());
            }
        };
        PayScreen screen = controller.get();
        screen.registerRecevier(receiver);
        // Registering the same receiver a second time must not double delivery; the count of 1
        // below checks it.
        screen.registerRecevier(receiver);
        screen.sendBroadcast(new Intent("fenvelin.test.download"));
        // Broadcasts are queued on the main looper, so it is drained before counting.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, heard.size());

        controller.pause().stop().destroy();
        // Sent through the application context so the send does not go through the destroyed
        // activity; the count staying at 1 shows that destroy unregistered the receiver.
        screen.getApplicationContext().sendBroadcast(new Intent("fenvelin.test.download"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, heard.size());
    }

    @Test
    public void receiverIsReleasedWhenDestroyedWithoutFinish() {
        ActivityController<PayScreen> controller = Robolectric.buildActivity(PayScreen.class).setup();
        final List<String> heard = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getAction());
            }
        };
        PayScreen screen = controller.get();
        // Registered with the framework method and an explicit filter rather than
        // registerRecevier, so this checks the release of receivers registered the ordinary way.
        screen.registerReceiver(receiver, new IntentFilter("fenvelin.test.paid"));
        // Destroyed as on rotation, without finish().
        controller.pause().stop().destroy();
        screen.getApplicationContext().sendBroadcast(new Intent("fenvelin.test.paid"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, heard.size());
    }
}
