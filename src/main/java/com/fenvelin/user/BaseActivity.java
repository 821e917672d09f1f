/*
 * Base activity that subclasses extend for shortcut helpers: launching by class with extras,
 * toasts, a single tracked progress dialog, confirm dialogs and main-thread posting. Receivers
 * registered through this activity go to the application context and are recorded in a list, which
 * finish() and onDestroy() drain so each recorded receiver is unregistered. Results reach
 * subclasses through the two-argument onActivityResult hook only when they are RESULT_OK. Umeng
 * encryption is enabled in onCreate, and analytics sessions follow onResume and onPause.
 */
package com.fenvelin.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends Activity {
    /**
     * Holds the runtime subclass's canonical name, so log lines name the concrete activity.
     */
    final String TAG = getClass().getCanonicalName();
    public BaseActivity self = this;
    /**
     * The only dialog showProgress tracks; it is null when none is showing, so hideProgress can be
     * called at any time.
     */
    private ProgressDialog progressDialog;
    /**
     * Bound to the main looper, so post, delay and cancel all act on one queue, and cancel can
     * remove runnables queued by either.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Receivers registered through the overrides below, each kept once; the capacity of 3 is only
     * a sizing hint.
     */
    List<BroadcastReceiver> receivers = new ArrayList<>(3);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置友盟加密传输
        AnalyticsConfig.enableEncrypt(true);
    }

    public int getColorRes(int resId) {
        //颜色
        return getResources().getColor(resId);
    }

    public Drawable getDrawableRes(int drawableId) {
        //图片
        return getResources().getDrawable(drawableId);
    }


    public void startActivity(Class<? extends Activity> clazz) {
        Intent intent = new Intent();
        intent.setClass(self, clazz);
        startActivity(intent);
    }


    public void startActivity(Class<? extends Activity> clazz, Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(self, clazz);
        startActivity(intent);
    }


    /**
     * Uses request code 0, so the result arrives with requestCode 0.
     */
    public void startActivityForResult(Class<? extends Activity> clazz, Bundle bundle) {
        startActivityForResult(clazz, 0, bundle);
    }

    public void startActivityForResult(Class<? extends Activity> clazz, int req) {
        // Passes an empty Bundle so the three-argument form always has extras to copy.
        startActivityForResult(clazz, req, new Bundle());
    }


    public void startActivityForResult(Class<? extends Activity> clazz, int req, Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(self, clazz);
        startActivityForResult(intent, req);
    }

    /**
     * regist calls self.registerReceiver, which dispatches to the override below, so the receiver
     * lands on the application context and is tracked for automatic unregistration.
     */
    public void registerRecevier(BaseReceiver receiver) {
        receiver.regist(self);
    }

    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // Registers on the application context, so the registration lasts past this activity
        // unless finish() or onDestroy() removes it.
        Intent intent = getApplicationContext().registerReceiver(receiver, filter);
        // The platform registration has already happened; a duplicate is only logged and not
        // added, so the list keeps one entry per receiver.
        if (receivers.contains(receiver))
            Log.e(TAG, "receiver registed same receiver twice!");
        else
            receivers.add(receiver);
        return intent;
    }

    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        // Unregisters from the application context before touching the list; the platform throws
        // IllegalArgumentException for a receiver it does not hold, and the list is then left
        // unchanged.
        getApplicationContext().unregisterReceiver(receiver);
        if (!receivers.contains(receiver))
            Log.e(TAG, "receiver not registed, unregist along!");
        else receivers.remove(receiver);
    }

    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission, Handler scheduler) {
        // This overload also registers on the application context, like the two-argument form.
        Intent intent = getApplicationContext().registerReceiver(receiver, filter, broadcastPermission, scheduler);
        // Same bookkeeping as the two-argument form.
        if (receivers.contains(receiver))
            Log.e(TAG, "receiver registed same receiver twice!");
        else
            receivers.add(receiver);
        return intent;
    }

    /**
     * Drains the list before finishing: each unregisterReceiver call removes receivers.get(0), so
     * the list shrinks by one per pass and the loop stops when it is empty.
     */
    @Override
    public void finish() {
        while (!receivers.isEmpty()) unregisterReceiver(receivers.get(0));
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled and custom result codes are dropped here, so a subclass that overrides this
        // method must call super to keep the two-argument hook working.
        if (resultCode == Activity.RESULT_OK)
            onActivityResult(requestCode, data);
    }

    /**
     * Empty hook for subclasses; it receives only successful results.
     */
    protected void onActivityResult(int requestCode, Intent data) {
    }


    /**
     * Repeats the drain from finish() for destruction that does not go through finish(); the loop
     * does nothing if finish() already emptied the list and nothing was registered since.
     */
    @Override
    protected void onDestroy() {
        while (!receivers.isEmpty()) unregisterReceiver(receivers.get(0));
        super.onDestroy();
    }


    public void toast(final String msg, final int duration) {
        Toast.makeText(self, msg, duration).show();
    }

    /**
     * msg is a string resource id, which Toast.makeText resolves.
     */
    public void toast(final int msg, final int duration) {
        final Toast t = Toast.makeText(self, msg, duration);
        t.show();
    }

    public void toast(String msg) {
        toast(msg, Toast.LENGTH_SHORT);
    }

    public void toast(int msg) {
        toast(msg, Toast.LENGTH_SHORT);
    }

    public void toastLong(String msg) {
        toast(msg, Toast.LENGTH_LONG);
    }

    public void toastLong(int msg) {
        toast(msg, Toast.LENGTH_LONG);
    }

    /**
     * 进度条显示
     */
    public ProgressDialog showProgress() {
        // Shows the default loading message with no title and not cancelable.
        return showProgress("加载中...");
    }

    public ProgressDialog showProgress(final String msg) {
        return showProgress(null, msg);
    }

    public ProgressDialog showProgress(final String title, final String msg) {
        return showProgress(title, msg, false);
    }


    /**
     * Unlike the two-string form above, whose first string is the title, this one takes the
     * message first and then the cancelable flag.
     */
    public ProgressDialog showProgress(final String msg, final boolean cancelable) {
        return showProgress(null, msg, cancelable, null);
    }

    public ProgressDialog showProgress(final String title, final String msg, final boolean cancelable) {
        return showProgress(title, msg, cancelable, null);
    }

    /**
     * Dismisses any current dialog first so only one is tracked; the false argument makes the
     * dialog determinate, and cancelListener may be null.
     */
    public ProgressDialog showProgress(final String title, final String msg, final boolean cancelable, final DialogInterface.OnCancelListener cancelListener) {
        hideProgress();
        progressDialog = ProgressDialog.show(self, title, msg, false, cancelable, cancelListener);
        return progressDialog;
    }

    public ProgressDialog getProgressDialog() {
        return progressDialog;
    }

    /**
     * With no dialog showing this only clears the field, so repeated calls do nothing more.
     */
    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * The negative button has no listener, so it only dismisses the dialog.
     */
    public void confirm(final String text, final String positive, final String negative, final DialogInterface.OnClickListener onclick) {
        new AlertDialog.Builder(self).setMessage(text).setPositiveButton(positive, onclick).setNegativeButton(negative, null).show();
    }

    public void confirm(final String text, final String positive, final String negative, final DialogInterface.OnClickListener onPositiveClick, final DialogInterface.OnClickListener onNegativeClick) {
        new AlertDialog.Builder(self).setMessage(text).setPositiveButton(positive, onPositiveClick).setNegativeButton(negative, onNegativeClick).show();
    }

    public void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * The delay is in milliseconds, as Handler.postDelayed takes it.
     */
    public void delay(final int delay, final Runnable runnable) {
        mainHandler.postDelayed(runnable, delay);
    }

    /**
     * Removes every pending instance of runnable from mainHandler, whether it was queued by post
     * or by delay; a runnable already running is not stopped.
     */
    public void cancel(final Runnable runnable) {
        mainHandler.removeCallbacks(runnable);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume below for Umeng session tracking.
        MobclickAgent.onPause(self);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(self);
    }
}
