package com.fenvelin.user.ui;

import com.fenvelin.user.manager.DataManager;

/**
 * Shows the stored balance at once, then asks the server for the current one.
 */
class CoinLoadTask implements Runnable {
    final CoinActivity activity;

    CoinLoadTask(CoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scoreCounter.update(DataManager.getInstance().get("coins", 0));
        activity.syncCoins();
    }
}
