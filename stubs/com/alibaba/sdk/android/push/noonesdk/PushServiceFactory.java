package com.alibaba.sdk.android.push.noonesdk;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

/** Stand-in for Alibaba Cloud push's PushServiceFactory (not the real SDK; no push server): one in-memory push service keeping the do-not-disturb window. */
public class PushServiceFactory {
    private static final LocalPushService service = new LocalPushService();

    public static CloudPushService getCloudPushService() {
        return service;
    }

    static class LocalPushService implements CloudPushService {
        int[] doNotDisturb;

        /** An all-zero window clears do-not-disturb; any hour or minute out of range is refused. */
        @Override
        public synchronized void setDoNotDisturb(int startHour, int startMinute, int endHour, int endMinute, CommonCallback callback) {
            if (startHour < 0 || startHour > 23 || endHour < 0 || endHour > 23
                    || startMinute < 0 || startMinute > 59 || endMinute < 0 || endMinute > 59) {
                callback.onFailed("INVALID_PARAM", "hour must be 0-23 and minute 0-59");
                return;
            }
            doNotDisturb = startHour == 0 && startMinute == 0 && endHour == 0 && endMinute == 0
                    ? null : new int[]{startHour, startMinute, endHour, endMinute};
            callback.onSuccess("success");
        }
    }
}
