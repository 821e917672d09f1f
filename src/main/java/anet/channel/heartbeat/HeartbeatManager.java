/*
 * Schedules a one-shot alarm on the elapsed-realtime clock that fires a broadcast back into this
 * process, and turns that broadcast into a ping. scheduleHeartbeat builds one PendingIntent for
 * Receiver on first use and then reuses it. Because the same PendingIntent is reused, each new
 * call replaces the alarm still pending instead of adding another. The static alarmScheduled flag
 * is the state both sides share: it is set once an alarm is registered and cleared when Receiver
 * runs. getInstance must be called with a Context before any alarm can be set.
 */
package anet.channel.heartbeat;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import anet.channel.f;
import anet.channel.util.ALog;

import java.util.Calendar;

/**
 * Process-wide singleton that schedules one-shot alarms; when an alarm fires, Receiver gets the
 * broadcast and calls f.getInstance().onPing().
 */
public final class HeartbeatManager {

    /**
     * Interval table read by getHeartbeatInterval. intervalIndex is set to 0 in the constructor
     * and no method here changes it, so that getter returns 20.
     */
    private static final int[] INTERVALS = {20, 65, 70};
    /**
     * Static so the nested Receiver can clear it. It is true from a completed schedule call until
     * the next broadcast reaches Receiver.
     */
    static boolean alarmScheduled = false;

    private boolean enabled = false;
    private int intervalIndex;
    private AlarmManager alarmManager;
    private Context context;
    private PendingIntent pendingIntent;
    private long lastTime;
    private int[] retryCounts = {0, 0, 0};

    private HeartbeatManager(Context context) {
        try {
            this.context = context;
            intervalIndex = 0;
            lastTime = System.currentTimeMillis();
            // If this throws, the Throwable is logged and alarmManager stays null, which makes
            // every later scheduleHeartbeat call return at once.
            alarmManager = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
        } catch (Throwable e) {
            ALog.e("HeartbeatManager", null, e, new Object[0]);
        }
    }

    private static HeartbeatManager instance = null;

    /**
     * Only the first caller's Context is kept; the argument is ignored once the instance exists.
     */
    public static synchronized HeartbeatManager getInstance(Context context) {
        if (instance == null) {
            instance = new HeartbeatManager(context);
        }
        return instance;
    }

    public final synchronized void scheduleHeartbeat(int interval) {
        if (this.alarmManager == null) {
            return;
        }
        if (lastTime < 0) {
            lastTime = System.currentTimeMillis();
        }
        // Built once, with request code 0 and no flags. The action and the "command" extra of 1
        // are exactly what Receiver checks before pinging.
        if (pendingIntent == null) {
            Intent intent = new Intent(this.context, Receiver.class);
            intent.setAction("anetwork.channel.intent.action.COMMAND");
            intent.putExtra("command", 1);
            pendingIntent = PendingIntent.getBroadcast(this.context, 0, intent, 0);
        }
        if (ALog.isPrintLog(ALog.Level.D)) {
            ALog.d("heartbeat interval:" + interval + " ms", null, new Object[0]);
        }
        // The trigger time is the current elapsedRealtime plus interval milliseconds. For example,
        // an interval of 30000 at an elapsed time of 100000 ms gives a trigger at 130000.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(SystemClock.elapsedRealtime());
        calendar.add(Calendar.MILLISECOND, interval);

        // setExact exists from API 19, so older devices only get the plain set call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            boolean exactAlarmSet = false;
            try {
                // This is a new method provided on API 19
                this.alarmManager.setExact(AlarmManager.ELAPSED_REALTIME,
                        calendar.getTimeInMillis(),
                        this.pendingIntent);
                exactAlarmSet = true;
            } catch (Exception e) {
                ALog.w(e.toString(), null);
                e.printStackTrace();
            } finally {
                // Fall back to an inexact alarm when the exact one could not be set
                if (!exactAlarmSet) {
                    // Reached when setExact threw, so an alarm is still registered through the
                    // inexact set call.
                    this.alarmManager.set(AlarmManager.ELAPSED_REALTIME,
                            calendar.getTimeInMillis(),
                            this.pendingIntent);
                }
            }
        } else {
            this.alarmManager.set(AlarmManager.ELAPSED_REALTIME,
                    calendar.getTimeInMillis(),
                    this.pendingIntent);
        }

        alarmScheduled = true;
    }

    public final int getHeartbeatInterval() {
        return INTERVALS[intervalIndex];
    }

    public static class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            ALog.d("[onReceive]", null, new Object[0]);
            // Cleared before the action check, so any broadcast reaching this receiver counts as
            // the alarm having fired.
            alarmScheduled = false;
            if ("anetwork.channel.intent.action.COMMAND".equals(intent.getAction())) {
                int type = intent.getIntExtra("command", -1);
                // Only command 1 pings. A missing extra reads as -1 and is dropped.
                if (type == 1) {
                        f.getInstance().onPing();
                }
            }
        }

    }
}
