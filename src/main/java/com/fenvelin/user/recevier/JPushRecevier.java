package com.fenvelin.user.recevier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.fenvelin.user.util.GsonFormatter;

import fenvelin.toolkit.AppPreference;

/**
 * 极光推送的消息
 */
public class JPushRecevier extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            // registration id broadcasts are ignored
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            // custom messages are ignored
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            String extraJson = bundle.getString(JPushInterface.EXTRA_EXTRA);
            if (extraJson != null) {
                PushExtra pushExtra = GsonFormatter.getInstance().parse(extraJson, PushExtra.class);
                int type = pushExtra.getType();
                switch (type) {
                    // story pushes: bump the story counter and reset task/team counters
                    case 11:
                    case 12:
                    case 13:
                        AppPreference appPreference = AppPreference.getInstance();
                        Integer oldNumber = appPreference.getInt("notify_story", 0);
                        appPreference.save("notify_story", oldNumber + 1);
                        appPreference.save(WedTaskPushRecevier.preference_key, 0);
                        appPreference.save(WedTeamPushRecevier.preference_key, 0);

                        StoryPushRecevier.sendbroadcast(context, oldNumber + 1);
                        break;
                    // wedding task push
                    case 36:
                        AppPreference appPreference2 = AppPreference.getInstance();
                        Integer old2 = appPreference2.getInt(WedTaskPushRecevier.preference_key, 0);
                        appPreference2.save(WedTaskPushRecevier.preference_key, old2 + 1);
                        WedTaskPushRecevier.sendbroadcast(context);
                        break;
                    // wedding team push
                    case 37:
                        AppPreference appPreference3 = AppPreference.getInstance();
                        Integer old3 = appPreference3.getInt(WedTeamPushRecevier.preference_key, 0);
                        appPreference3.save(WedTeamPushRecevier.preference_key, old3 + 1);
                        WedTeamPushRecevier.sendbroadcast(context);
                        break;
                }
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("com.fenvelin.user");
            context.startActivity(launchIntent);
        }

    }

    public static class PushExtra {
        int type;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
