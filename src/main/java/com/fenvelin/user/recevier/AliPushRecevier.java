/*
 * Handles push notifications by the numeric type read from the payload map. Types 11 to 13 share
 * one counter in PreferenceStore, and 37 and 40 each have their own. While the app is in the
 * background the counter is incremented and saved; in the foreground the incremented value is
 * posted on EventBus and not saved. Type 80 carries coin data: it updates the stored balance for a
 * logged-in user, posts a CoinsUpdateEvent and may show a CoinsDialog. Opened notifications are
 * forwarded as a PushMessageEvent only while the app is in the foreground.
 */
package com.fenvelin.user.recevier;

import android.content.Context;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.fenvelin.user.App;
import com.fenvelin.user.event.coin.CoinsUpdateEvent;
import com.fenvelin.user.event.diary.DiaryRemoveEvent;
import com.fenvelin.user.event.ecard.EcardReplyEvent;
import com.fenvelin.user.event.push.PushMessageEvent;
import com.fenvelin.user.event.team.NewMessageEvent;
import com.fenvelin.user.manager.DataManager;
import com.fenvelin.user.storage.PreferenceStore;
import com.fenvelin.user.util.AppStateUtil;
import com.fenvelin.user.view.CoinsDialog;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class AliPushRecevier extends MessageReceiver {
    @Override
    protected void onMessage(Context context, CPushMessage cPushMessage) {

    }

    @Override
    protected void onNotification(Context context, String title, String summary, Map<String, String> map) {
        String pkg = App.class.getPackage().getName();
        // -1 is the fallback handed to PushTypeParser and matches no case, as does any unlisted
        // type, so such notifications do nothing.
        int type = PushTypeParser.getType(map, -1);
        switch (type) {
            case 11:
            case 12:
            case 13:
                PreferenceStore store = PreferenceStore.getInstance();
                int msgs = store.getInt("diary_msgs", 0);
                // Example: with 2 stored, a background push saves 3, while a foreground push posts
                // 3 and leaves 2 stored.
                if (!AppStateUtil.isAppForeground(context, pkg)) {
                    store.put("diary_msgs", ++msgs);
                    return;
                }
                EventBus.getDefault().post(new DiaryRemoveEvent(++msgs));
                return;
            case 37:
                PreferenceStore store2 = PreferenceStore.getInstance();
                int msgs2 = store2.getInt("userteam_msgs", 0);
                if (!AppStateUtil.isAppForeground(context, pkg)) {
                    store2.put("userteam_msgs", ++msgs2);
                    return;
                }
                EventBus.getDefault().post(new NewMessageEvent(++msgs2));
                return;
            case 40:
                PreferenceStore store3 = PreferenceStore.getInstance();
                int replys = store3.getInt("ecard_replys", 0);
                if (!AppStateUtil.isAppForeground(context, pkg)) {
                    store3.put("ecard_replys", ++replys);
                    return;
                }
                EventBus.getDefault().post(new EcardReplyEvent(++replys));
                return;
            case 80:
                JSONObject json = new JSONObject(map);
                // optInt returns 0 for a missing or non-numeric value, and either field being 0
                // ends handling before any state changes.
                int points = json.optInt("addnum", 0);
                if (points == 0) {
                    return;
                }
                int add = json.optInt("totalnum", 0);
                if (add == 0) {
                    return;
                }
                DataManager dm = DataManager.getInstance();
                if (dm.isLoggedIn()) {
                    // old is unboxed in the comparison below, so the values are compared
                    // numerically; the event is posted even when the balance was already equal.
                    Integer old = dm.getInt("coins", 0);
                    if (old != add) {
                        dm.put("coins", add);
                    }
                    EventBus.getDefault().post(new CoinsUpdateEvent(old, add));
                }
                // The dialog shows the addnum amount and depends only on isPopupAllowed, not on
                // whether a user is logged in.
                if (AppStateUtil.isPopupAllowed(context, pkg)) {
                    new CoinsDialog(context, points).show();
                }
                return;
        }
    }

    @Override
    protected void onNotificationOpened(Context context, String title, String summary, String extra) {
        if (AppStateUtil.isAppForeground(context, App.class.getPackage().getName())) {
            EventBus.getDefault().post(new PushMessageEvent(extra));
        }
    }
}
