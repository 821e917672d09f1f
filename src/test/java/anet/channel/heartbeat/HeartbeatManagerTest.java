/*
 * Checks under Robolectric that HeartbeatManager keeps a single ELAPSED_REALTIME alarm: scheduling
 * twice replaces the first alarm, the trigger time is the last delay from now, and firing the
 * alarm's intent through Receiver clears the alarmScheduled flag.
 */
package anet.channel.heartbeat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HeartbeatManagerTest {

    @Test
    public void oneAlarmPerScheduleAndItsBroadcastConsumesIt() {
        Context context = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        HeartbeatManager heartbeat = HeartbeatManager.getInstance(context);
        // Before anything is scheduled the interval reads 20.
        assertEquals(20, heartbeat.getHeartbeatInterval());

        heartbeat.scheduleHeartbeat(20000);
        heartbeat.scheduleHeartbeat(65000);
        assertTrue(HeartbeatManager.alarmScheduled);
        // The same PendingIntent: the second call replaced the first alarm.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(AlarmManager.ELAPSED_REALTIME, alarm.getType());
        // Robolectric's clock stands still, so elapsedRealtime equals its value at scheduling: the
        // trigger is 65000 ms after it, from the second call, not 20000.
        assertEquals(SystemClock.elapsedRealtime() + 65000, alarm.getTriggerAtMs());

        // The Intent saved in the alarm's PendingIntent is delivered by hand, as if the alarm had
        // gone off.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        new HeartbeatManager.Receiver().onReceive(context, fired);
        assertFalse(HeartbeatManager.alarmScheduled);
    }
}
