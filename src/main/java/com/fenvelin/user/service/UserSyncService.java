/*
 * Schedules user-data sync on the main thread. scheduleSync drops any pending run and posts
 * syncRunnable once after ten minutes, while syncIfLoggedIn runs the lazily created UserDataSyncer
 * at once when a session exists. Each start command and each LoginEvent restart the delay, a
 * UserRefreshEvent syncs immediately, and an AuthEvent cancels the pending run. The handler and
 * the EventBus registration are set up in onCreate and released in onDestroy.
 */
package com.fenvelin.user.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.fenvelin.user.data.bean.User;
import com.fenvelin.user.data.response.ApiResponse;
import com.fenvelin.user.data.sync.DataSyncer;
import com.fenvelin.user.event.account.AuthEvent;
import com.fenvelin.user.event.account.LoginEvent;
import com.fenvelin.user.event.user.UserRefreshEvent;
import com.fenvelin.user.util.SessionUtil;

import fenvelin.util.LogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 定时同步用户数据的服务
 * 同步用户数据时间间隔为10分钟
 */
public class UserSyncService extends Service {

    long syncIntervalMillis = 10 * 60 * 1000;//10分钟

    Runnable syncRunnable = new SyncRunnable(this);

    Handler handler;
    DataSyncer<User, ApiResponse<User>> syncer;

    private DataSyncer<User, ApiResponse<User>> getSyncer() {
        // The syncer and its listener are built on first use and reused for all later syncs.
        if (syncer == null) {
            syncer = new UserDataSyncer(this);
            syncer.setListener(new UserSyncListener(this));
        }
        return syncer;
    }

    final void syncIfLoggedIn() {
        if (SessionUtil.isLoggedIn()) {
            DataSyncer<User, ApiResponse<User>> syncer = getSyncer();
            syncer.execute();
        }
    }

    final void scheduleSync() {
        // Cancelling first keeps at most one pending syncRunnable, so repeated calls push the run
        // back instead of stacking it.
        cancelSync();
        handler.postDelayed(syncRunnable, syncIntervalMillis);
        LogUtil.d(this, "post sync task delayed:" + syncIntervalMillis);
    }

    private void cancelSync() {
        handler.removeCallbacks(syncRunnable);
        LogUtil.d(this, "stoped sync task");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new Handler();
        EventBus.getDefault().register(this);
        LogUtil.d(this, "on Create");
    }

    @Override
    public void onDestroy() {
        // Removing the callback keeps a queued sync from running after the service is destroyed.
        cancelSync();
        EventBus.getDefault().unregister(this);
        LogUtil.d(this, "on Destroy");
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        scheduleSync();
    }

    /**
     * The splash asks for fresh user data when a user is logged in: sync now.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserRefreshEvent event) {
        syncIfLoggedIn();
    }

    /**
     * Because the subscription is sticky, an AuthEvent posted earlier is delivered as soon as
     * onCreate registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(AuthEvent event) {
        cancelSync();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        scheduleSync();
        return super.onStartCommand(intent, flags, startId);
    }
}
