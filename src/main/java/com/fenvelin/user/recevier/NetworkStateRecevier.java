/*
 * Forwards every received broadcast to SessionUtil.onNetworkChanged without checking the intent's
 * action.
 */
package com.fenvelin.user.recevier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenvelin.user.util.SessionUtil;

public class NetworkStateRecevier extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
        SessionUtil.onNetworkChanged(context);
    }
}
