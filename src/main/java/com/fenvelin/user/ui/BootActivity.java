/*
 * The launch screen. onCreate records the start time and creates a handler, then onNewIntent
 * requests coarse and fine location permission with LocationPermissionSubscriber as the
 * subscriber. loadAd asks for a user refresh when logged in, sets the share listener, saves the
 * launch time, and shows a stored ad image sized to the screen, clickable when a link is stored.
 * scheduleJump then runs jumpRunnable once the screen has been up for at least one second with an
 * ad, or three seconds without one.
 */
package com.fenvelin.user.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.fenvelin.user.R;
import com.fenvelin.user.base.SuperActivity;
import com.fenvelin.user.event.user.UserRefreshEvent;
import com.fenvelin.user.storage.PreferenceStore;
import com.fenvelin.user.util.ImageUrls;
import com.fenvelin.user.util.SessionUtil;
import com.fenvelin.user.util.WindowUtil;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import fenvelin.socialkit.share.ShareListener;
import fenvelin.socialkit.share.ShareManager;
import fenvelin.util.DensityUtil;

import org.greenrobot.eventbus.EventBus;

public class BootActivity extends SuperActivity {

    @Bind(R.id.imgAd)
    ImageView imgAd;
    @Bind(R.id.imgSlogan)
    ImageView imgSlogan;

    Handler handler;
    Runnable jumpRunnable = new JumpRunnable(this);

    long startTime;

    static ShareListener shareListener = new BootShareListener();

    private void initShare() {
        if (SessionUtil.isLoggedIn()) {
            // UserSyncService subscribes to this event and syncs at once when a session exists.
            EventBus.getDefault().post(new UserRefreshEvent());
        }
        ShareManager.setListener(shareListener);
    }

    private void scheduleJump(boolean hasAd) {

        // Dropping any pending jump keeps a second call from running jumpRunnable twice.
        handler.removeCallbacks(jumpRunnable);

        long jumpTime = System.currentTimeMillis();
        if (hasAd) {
            // Example: with startTime 1000 and now 1400, 400 ms have passed, so the jump is posted
            // 1000 + 1000 - 1400 = 600 ms later; at 2200 it runs at once.
            if (jumpTime - startTime >= 1000) {
                jumpRunnable.run();
            } else {
                handler.postDelayed(jumpRunnable, 1000 + startTime - jumpTime);
            }
        } else {
            if (jumpTime - startTime >= 3000) {
                jumpRunnable.run();
            } else {
                handler.postDelayed(jumpRunnable, 3000 + startTime - jumpTime);
            }
        }
    }

    final void loadAd() {
        initShare();

        //读取启动屏广告图
        PreferenceStore ps = PreferenceStore.getInstance();
        //记录本次启动时间
        ps.put("last_lunch", startTime);
        String url = ps.getString("boot_image");
        String link = ps.getString("boot_link");
        if (!TextUtils.isEmpty(url)) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // The ad is resized to the full screen width and to the screen height minus 60 dp.
            int height = metrics.heightPixels - DensityUtil.dpToPx(60.0F);
            Glide.with(activity.getApplicationContext())
                    .load(ImageUrls.resize(url, metrics.widthPixels, height))
                    .centerCrop()
                    .into(imgAd);

            if (!TextUtils.isEmpty(link)) {
                imgAd.setOnClickListener(new BootAdClickListener(this, link));
            }
        }
        // The ad branch is chosen by whether a URL is stored, not by whether the image loaded.
        scheduleJump(!TextUtils.isEmpty(url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boot);

        ButterKnife.bind(this);

        WindowUtil.init(this);

        // startTime and handler must be set before onNewIntent, because scheduleJump reads both
        // once loadAd runs.
        startTime = System.currentTimeMillis();
        handler = new Handler();
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {

        RxPermissions.getInstance(this)
                .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new LocationPermissionSubscriber(this));
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd(getPageName());
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart(getPageName());
        super.onResume();
    }
}
