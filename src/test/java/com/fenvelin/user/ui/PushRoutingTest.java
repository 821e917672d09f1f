/*
 * Checks that TabActivity turns push payloads into screen starts and tab choices. It does this
 * both for JSON passed in the "extraMap" extra at launch and for PushMessageEvent posted on the
 * default EventBus while the screen is open. It also checks that stored counts drive the tab
 * badges. The helpers build the activity with the extra and idle the main looper, then report the
 * class name of the next started activity, or null if none was started.
 */
package com.fenvelin.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.fenvelin.user.event.push.PushMessageEvent;
import com.fenvelin.user.storage.PreferenceStore;
import com.fenvelin.user.ui.card.ReplyActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The tab screen opens the screen of each push type it routes.
 */
@RunWith(RobolectricTestRunner.class)
public class PushRoutingTest {

    /**
     * A null extraMap gives a launch without a push.
     */
    static TabActivity openWithPush(String extraMap) {
        Intent intent = new Intent().putExtra("extraMap", extraMap);
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return tabs;
    }

    static String opened(TabActivity tabs) {
        Intent next = shadowOf(tabs).getNextStartedActivity();
        // Each call consumes the recorded start, so a second call returns only later starts.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void eachRoutedTypeOpensItsScreen() {
        // Type 11 both opens DiaryEventActivity with its targetId and selects tab 5.
        TabActivity tabs = openWithPush("{\"type\":11,\"targetId\":\"42\"}");
        Intent event = shadowOf(tabs).getNextStartedActivity();
        assertEquals(DiaryEventActivity.class.getName(), event.getComponent().getClassName());
        assertEquals("42", event.getStringExtra("targetId"));
        assertEquals(5, tabs.tabGroup.getCheckedRadioButtonId());

        assertEquals(DiaryActivity.class.getName(), opened(openWithPush("{\"type\":13}")));
        assertEquals(ReplyActivity.class.getName(), opened(openWithPush("{\"type\":40}")));
        assertEquals(CoinActivity.class.getName(), opened(openWithPush("{\"type\":50}")));

        // Type 37 starts no screen and only switches to tab 3.
        TabActivity team = openWithPush("{\"type\":37}");
        assertNull(opened(team));
        assertEquals(3, team.tabGroup.getCheckedRadioButtonId());
    }

    @Test
    public void pushWhileOpenIsRoutedTheSameWay() {
        TabActivity tabs = openWithPush(null);
        assertNull(opened(tabs));
        // The looper is idled after posting so the routing and the resulting start run before the
        // check.
        EventBus.getDefault().post(new PushMessageEvent("{\"type\":50}"));
        ShadowLooper.idleMainLooper();
        assertEquals(CoinActivity.class.getName(), opened(tabs));
        // An unknown type or unreadable text does nothing.
        EventBus.getDefault().post(new PushMessageEvent("{\"type\":99}"));
        // Both bad payloads are posted before a single idle, so one null check covers both.
        EventBus.getDefault().post(new PushMessageEvent("not json"));
        ShadowLooper.idleMainLooper();
        assertNull(opened(tabs));
    }

    @Test
    public void storedCountsShowTheBadges() {
        // A count of 2 shows the e-card badge, while 0 leaves the diary badge invisible.
        PreferenceStore.getInstance().put("ecard_replys", 2);
        PreferenceStore.getInstance().put("diary_msgs", 0);
        TabActivity tabs = openWithPush(null);
        assertEquals(View.VISIBLE, tabs.ecardBadge.getVisibility());
        assertEquals(View.INVISIBLE, tabs.diaryBadge.getVisibility());
    }
}
