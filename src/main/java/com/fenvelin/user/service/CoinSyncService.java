/*
 * A started service that fetches the coin balance through ApiClient and passes the observable to
 * SyncCoinsTask, along with the notify flag taken from the start intent. Both start overloads
 * build the same intent.
 */
package com.fenvelin.user.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.fenvelin.user.data.ApiClient;
import com.fenvelin.user.data.response.ApiResponse;

import rx.Observable;

/**
 * 同步用户金币余额
 */
public class CoinSyncService extends Service{

    public static void start(Context ctx) {
        // Defaults to not notifying the user.
        start(ctx, false);
    }

    /**
     * With notifyUser the user is told of the coins gained once the balance is in.
     */
    public static void start(Context ctx, boolean notifyUser) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(ctx, CoinSyncService.class);
        intent.putExtra("notify", notifyUser);
        ctx.startService(intent);
    }

    private void syncCoins(boolean notify) {
        Observable<ApiResponse<Integer>> o = ApiClient.api.getCoins();
        new SyncCoinsTask(this, o, notify).execute();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int res = super.onStartCommand(intent, flags, startId);

        // When the system restarts the service it can pass a null intent, and in that case no sync
        // is made.
        if (intent != null) {
            syncCoins(intent.getBooleanExtra("notify", false));
        }
        return res;
    }
}
