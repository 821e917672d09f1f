/*
 * Handles JPush broadcast intents by action, starting PushService first for each one. A
 * registration intent is forwarded through RegistEvent.sendBroadcast. An opened notification
 * relaunches the app's launch activity with the notification extras, tagged with "from" =
 * "JPUSH_NOTIFICATION", which FlutterJpushEvent.parseJpush looks for. Received messages and
 * received notifications take no action here.
 */
package com.fenvelin.plugin.flutterjpush;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class MessageReceiver extends BroadcastReceiver {
    /**
     * Fetched on the first broadcast this instance handles and then reused by it.
     */
    private NotificationManager nm;

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent service = new Intent(context, PushService.class);
        context.startService(service);
        Log.d(MessageReceiver.class.getCanonicalName(), "onReceive");
        if (null == nm) {
            nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            RegistEvent.sendBroadcast(context, intent);
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            openNotification(context, intent);
        }
    }

    private void openNotification(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // The fields are read only for the debug log below; the whole bundle is passed on
        // unchanged apart from the added tag.
        String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
        String content = bundle.getString("cn.jpush.android.ALERT");
        String extra = bundle.getString("cn.jpush.android.EXTRA");
        Integer notificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
        String mesId = bundle.getString("cn.jpush.android.MSG_ID");
        Log.d(MessageReceiver.class.getCanonicalName(), "title:" + title);
        Log.d(MessageReceiver.class.getCanonicalName(), "content:" + content);
        Log.d(MessageReceiver.class.getCanonicalName(), "extra:" + extra);
        Log.d(MessageReceiver.class.getCanonicalName(), "notificationId:" + notificationId);
        Log.d(MessageReceiver.class.getCanonicalName(), "msgId:" + mesId);
        // Without this tag, FlutterJpushEvent.parseJpush returns null for the relaunch intent, and
        // the notification's fields never reach Dart.
        bundle.putString("from", "JPUSH_NOTIFICATION");

        Intent mainIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The extras, now including the tag, travel on the app's own launch intent, so the
        // launched activity's intent handling sees them.
        mainIntent.putExtras(bundle);
        context.startActivity(mainIntent);
    }
}
