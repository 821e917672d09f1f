/*
 * Checks the push receivers against AppPreference and PreferenceStore counters and the in-app
 * broadcasts. Receivers are subclassed only to count onReceive calls, registered on the
 * application with regist(), and fed by idling the main looper. The Ali case fakes the
 * running-process list so the receiver sees the app first in the background, where pushes only
 * change counters, and then in the foreground, where a badge event is posted on the default
 * EventBus.
 */
package com.fenvelin.user.recevier;

import static org.junit.Assert.assertEquals;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;


import com.fenvelin.user.event.diary.DiaryRemoveEvent;
import com.fenvelin.user.storage.PreferenceStore;

import cn.jpush.android.api.JPushInterface;
import fenvelin.toolkit.AppPreference;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * Push payloads update the counters and reach the in-app receivers.
 */
@RunWith(RobolectricTestRunner.class)
public class PushReceiversTest {

    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void jpushTaskNotificationCountsAndBroadcasts() {
        final AtomicInteger received = new AtomicInteger();
        // onReceive is replaced only to count deliveries; regist puts this receiver on the
        // application.
        new WedTaskPushRecevier() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.incrementAndGet();
            }
        }.regist(app);
        // Seeded at 2, so one type-36 notification must raise the counter to 3.
        AppPreference.getInstance().save(WedTaskPushRecevier.preference_key, 2);

        Bundle extras = new Bundle();
        extras.putString(JPushInterface.EXTRA_EXTRA, "{\"type\":36}");
        new JPushRecevier().onReceive(app, new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).putExtras(extras));
        // The broadcast to the task receiver is delivered only when the main looper runs.
        ShadowLooper.idleMainLooper();

        assertEquals(3, AppPreference.getInstance().getInt(WedTaskPushRecevier.preference_key, 0).intValue());
        assertEquals(1, received.get());
    }

    @Test
    public void clearingStoryBadgesLeavesTaskBadges() {
        final AtomicInteger story = new AtomicInteger();
        final AtomicInteger task = new AtomicInteger();
        new ClearStoryPushRecevier() {
            @Override
            public void onReceive(Context context, Intent intent) {
                story.incrementAndGet();
            }
        }.regist(app);
        new ClearWedTaskPushRecevier() {
            @Override
            public void onReceive(Context context, Intent intent) {
                task.incrementAndGet();
            }
        }.regist(app);
        AppPreference.getInstance().save(StoryPushRecevier.preference_key, 4);
        AppPreference.getInstance().save(WedTaskPushRecevier.preference_key, 5);

        // Only the story clear is sent: the story receiver fires once and its counter drops from 4
        // to 0, while the task receiver and its 5 are left alone.
        ClearStoryPushRecevier.sendbroadcast(app);
        ShadowLooper.idleMainLooper();

        assertEquals(1, story.get());
        assertEquals(0, task.get());
        assertEquals(0, AppPreference.getInstance().getInt(StoryPushRecevier.preference_key, -1).intValue());
        assertEquals(5, AppPreference.getInstance().getInt(WedTaskPushRecevier.preference_key, -1).intValue());
    }

    @Test
    public void aliPushIsCountedInTheBackgroundAndPostedInTheForeground() {
        // Robolectric returns this list from ActivityManager. Matching the package name makes this
        // entry the app's own process.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = app.getPackageName();
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
        PreferenceStore store = PreferenceStore.getInstance();
        // Seeded at 1, so the type-12 push below leaves diary_msgs at 2.
        store.put("diary_msgs", 1);
        Map<String, String> extra = new HashMap<>();
        extra.put("type", "12");
        new AliPushRecevier().onNotification(app, "title", "summary", extra);
        extra.put("type", "40");
        new AliPushRecevier().onNotification(app, "title", "summary", extra);
        extra.put("type", "x");
        // An unknown type changes neither counter.
        new AliPushRecevier().onNotification(app, "title", "summary", extra);
        assertEquals(2, store.getInt("diary_msgs", 0));
        assertEquals(1, store.getInt("ecard_replys", 0));

        // The same process object sits in the shadow's list, so changing its importance switches
        // the app to the foreground without setting the list again.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        BadgeListener tab = new BadgeListener();
        EventBus.getDefault().register(tab);
        extra.put("type", "11");
        new AliPushRecevier().onNotification(app, "title", "summary", extra);
        // Unregistering keeps this listener off the default bus for later tests.
        EventBus.getDefault().unregister(tab);
        assertEquals(3, tab.count);
    }

    /**
     * Keeps only the count from the last DiaryRemoveEvent it heard.
     */
    public static class BadgeListener {
        int count;

        @Subscribe
        public void onEvent(DiaryRemoveEvent event) {
            count = event.count;
        }
    }
}
