package com.fenvelin.user.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fenvelin.user.manager.DataManager;
import com.fenvelin.user.service.UserSyncService;

/**
 * The login state as stored by DataManager.
 */
public class SessionUtil {

    public static boolean isLoggedIn() {
        return DataManager.getInstance().isLoggedIn();
    }

    /**
     * When the network is back and a user is logged in, the user sync starts again.
     */
    public static void onNetworkChanged(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info != null && info.isConnected() && isLoggedIn()) {
            context.startService(new Intent(context, UserSyncService.class));
        }
    }
}
