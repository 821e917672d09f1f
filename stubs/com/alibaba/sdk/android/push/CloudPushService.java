package com.alibaba.sdk.android.push;

/** Stand-in for Alibaba Cloud push's CloudPushService (not the real SDK). */
public interface CloudPushService {
    void setDoNotDisturb(int startHour, int startMinute, int endHour, int endMinute, CommonCallback callback);
}
