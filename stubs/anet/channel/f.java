package anet.channel;

import anet.channel.util.ALog;

/**
 * Stand-in for Alibaba anet's session centre (not the real SDK; no connection to keep alive),
 * under the class name the callers import: a heartbeat only records when it came.
 */
public class f {
    private static final f instance = new f();
    private long lastPingTime;

    public static f getInstance() {
        return instance;
    }

    public synchronized void onPing() {
        lastPingTime = System.currentTimeMillis();
        ALog.d("anet.channel", "ping at " + lastPingTime);
    }
}
