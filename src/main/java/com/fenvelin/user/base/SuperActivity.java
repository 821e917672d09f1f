/*
 * Gives every screen built on it shared plumbing: event subscription for its whole lifetime,
 * analytics hooks, navigation without animation, a location request, and one reused loading
 * dialog.
 */
package com.fenvelin.user.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.amap.api.location.AMapLocationListener;
import com.fenvelin.user.bus.event.UserEventOne;
import com.fenvelin.user.bus.event.UserEventTwo;
import com.fenvelin.user.util.LocatingTask;
import com.fenvelin.user.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import fenvelin.app.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base activity that keeps every subclass registered with the default EventBus from onCreate to
 * onDestroy, and reports pause and resume to MobclickAgent.
 */
public class SuperActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate so the activity is set up before sticky events are
        // delivered on registration. Unregistering in onDestroy before super keeps the bus from
        // holding a finished activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Returns the runtime subclass name, so a subclass named OrderActivity reports "OrderActivity"
     * rather than "SuperActivity".
     */
    protected String getPageName() {
        return this.getClass().getSimpleName();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Activity之间的跳转，不做任何动画
     *
     * @param className 目标Activity的class
     */
    public void navigateTo(Class<? extends Activity> className) {
        Intent intent = new Intent();
        intent.setClass(context, className);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    /**
     * Asks for one location fix for the listener (a later request replaces it).
     */
    public void withLocation(AMapLocationListener listener) {
        LocatingTask.getInstance(this).locate(listener);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(UserEventOne event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(UserEventTwo event) {

    }

    @Override
    public Dialog showLoadingDialog(String title, String message, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        // Only one dialog is kept: an existing one is reshown if hidden, otherwise one is created.
        // The cancelable flag, the listener and the title are then applied on every call, so the
        // latest caller's settings win.
        if (loadingDialog!= null){
            if(!loadingDialog.isShowing()){
                loadingDialog.show();
            }
        }else{
            loadingDialog = new LoadingDialog(context);
            loadingDialog.show();
        }
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setOnCancelListener(cancelListener);
        loadingDialog.setTitle(title);
        return loadingDialog;
    }
}
