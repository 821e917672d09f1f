/*
 * execute hands the stored balance request to the inherited accept, and success reads the first
 * element of the delivered list as the new total. The old value is read before "coins" is
 * overwritten so that the change can be posted and the gain computed.
 */
package com.fenvelin.user.service;

import android.widget.Toast;

import com.fenvelin.user.data.Callback;
import com.fenvelin.user.data.response.ApiResponse;
import com.fenvelin.user.event.coin.CoinChangeEvent;
import com.fenvelin.user.event.coin.ScoreChangeEvent;
import com.fenvelin.user.manager.DataManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

/**
 * Fetches the coin balance, stores it as "coins" and tells the screens. With notify, a gain is
 * shown to the user.
 */
class SyncCoinsTask extends Callback<ArrayList<Integer>> {
    final CoinSyncService service;
    final Observable<ApiResponse<Integer>> observable;
    final boolean notify;

    SyncCoinsTask(CoinSyncService service, Observable<ApiResponse<Integer>> observable, boolean notify) {
        this.service = service;
        this.observable = observable;
        this.notify = notify;
    }

    void execute() {
        accept(observable);
    }

    @Override
    public void success(ArrayList<Integer> data) {
        // An empty list or a null first element changes nothing: no store, no events, no toast.
        if (data == null || data.isEmpty() || data.get(0) == null) {
            return;
        }
        int total = data.get(0);
        DataManager dataManager = DataManager.getInstance();
        // On the first sync the default 0 applies, so any positive total counts as a gain.
        int old = dataManager.get("coins", 0);
        dataManager.put("coins", total);
        EventBus.getDefault().post(new ScoreChangeEvent(total));
        EventBus.getDefault().post(new CoinChangeEvent(old, total));
        // For example, old 120 and total 150 shows "金币+30". A drop or an equal total shows
        // nothing, even with notify set.
        if (notify && total > old) {
            Toast.makeText(service, "金币+" + (total - old), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Refusals and errors are ignored, so the stored balance keeps its last value.
     */
    @Override
    public void faild(String code, String desc) {
    }

    @Override
    public void error(Throwable e) {
    }
}
