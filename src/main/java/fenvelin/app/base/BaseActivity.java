package fenvelin.app.base;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Base activity with helpers for toasts, loading and progress dialogs, starting activities and
 * posting runnables on the main thread. Only RESULT_OK results reach the two-argument result
 * hooks. The callers use several names for one helper; each is a one-liner delegating to one
 * implementation. It extends the earlier screens' base activity: the tab screen hosts their
 * fragments, which hand their activity on as one (PrepareFragment, EmptyPrepareViewHolder).
 */
public class BaseActivity extends com.fenvelin.user.BaseActivity {

    public BaseActivity context = this;
    public BaseActivity activity = this;
    public BaseActivity self = this;
    /**
     * The title subclasses give their dialogs; null shows none.
     */
    protected String dialogTitle;
    /**
     * The dialog shown by showLoadingDialog; reused while this activity lives.
     */
    protected Dialog loadingDialog;
    ProgressDialog progressDialog;

    // shared so that removeCallback can remove runnables posted by runDelayed
    final Handler handler = new Handler(Looper.getMainLooper());
    // receivers registered through registerRecevier, unregistered in onDestroy
    final List<BaseReceiver> receivers = new ArrayList<BaseReceiver>(3);

    /**
     * Shows (or reuses) the loading dialog. The default is a ProgressDialog; SuperActivity
     * overrides it with its own look.
     */
    public Dialog showLoadingDialog(String title, String message, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
        }
        if (loadingDialog instanceof ProgressDialog) {
            ((ProgressDialog) loadingDialog).setMessage(message);
        }
        loadingDialog.setTitle(title);
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setOnCancelListener(cancelListener);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        return loadingDialog;
    }

    /**
     * The text is the dialog's title, which SuperActivity's dialog shows under its spinner.
     */
    public Dialog showLoadingDialog(String text) {
        return showLoadingDialog(text, null, false, null);
    }

    public Dialog showLoading() {
        return showLoadingDialog(null);
    }

    public Dialog showLoading(String text) {
        return showLoadingDialog(text);
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void dismissLoading() {
        hideLoading();
    }

    /**
     * Any earlier progress dialog is dismissed first, so at most one is held.
     */
    public ProgressDialog showProgress(String message) {
        hideProgress();
        progressDialog = ProgressDialog.show(this, dialogTitle, message, true, false);
        return progressDialog;
    }

    public ProgressDialog showProgress() {
        return showProgress("加载中...");
    }

    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    public void dismissProgress() {
        hideProgress();
    }

    public void showToast(String msg, int duration) {
        Toast.makeText(this, msg, duration).show();
    }

    public void showToast(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    public void showTip(String msg) {
        showToast(msg);
    }

    public void showMessage(String msg) {
        showToast(msg);
    }

    /**
     * A dialog with the message and two buttons; both buttons call the listener with their
     * DialogInterface.BUTTON_* value.
     */
    public AlertDialog showConfirmDialog(String message, String negative, String positive, DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(this).setTitle(dialogTitle).setMessage(message)
                .setNegativeButton(negative, listener).setPositiveButton(positive, listener).show();
    }

    /**
     * A dialog with the message; only the positive button calls the listener, the negative one
     * just closes it.
     */
    public AlertDialog showAlert(String message, String positive, String negative, DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(this).setTitle(dialogTitle).setMessage(message)
                .setPositiveButton(positive, listener).setNegativeButton(negative, null).show();
    }

    public void openActivity(Class<? extends Activity> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void openActivity(Class<? extends Activity> clazz) {
        openActivity(clazz, null);
    }

    public void launchActivity(Class<? extends Activity> clazz, Bundle bundle) {
        openActivity(clazz, bundle);
    }

    public void navigateTo(Class<? extends Activity> clazz, Bundle bundle) {
        openActivity(clazz, bundle);
    }

    public void launchForResult(Class<? extends Activity> clazz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public void navigateBack() {
        finish();
    }

    public int getResColor(int id) {
        return getResources().getColor(id);
    }

    public int getColorRes(int id) {
        return getResColor(id);
    }

    public int getColorCompat(int id) {
        return getResColor(id);
    }

    public int colorOf(int id) {
        return getResColor(id);
    }

    /**
     * Runs the runnable on the main thread, after what is already queued.
     */
    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public void runTask(Runnable task) {
        post(task);
    }

    /**
     * delay is in milliseconds.
     */
    public void runDelayed(long delay, Runnable runnable) {
        handler.postDelayed(runnable, delay);
    }

    public void postDelayed(long delay, Runnable runnable) {
        runDelayed(delay, runnable);
    }

    public void removeCallback(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    /**
     * Runs the runnable once the window's views are attached and laid out.
     */
    public void runWhenReady(Runnable runnable) {
        getWindow().getDecorView().post(runnable);
    }

    /**
     * Registers the receiver for its action until this activity is destroyed. Registering the
     * same receiver again does nothing.
     */
    public void registerRecevier(BaseReceiver receiver) {
        if (!receivers.contains(receiver)) {
            // On the application context, past the earlier base activity's tracking (its finish()
            // would unregister it before onDestroy does).
            getApplicationContext().registerReceiver(receiver, new IntentFilter(receiver.getIntentAction(this)));
            receivers.add(receiver);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The earlier base activity passes RESULT_OK results to onActivityResult(int, Intent).
        super.onActivityResult(requestCode, resultCode, data);
    }

    /*
     * The result hook for RESULT_OK. Subclasses override it under one of the names below; each
     * default passes the call on to the next name.
     */
    protected void onActivityResult(int requestCode, Intent data) {
        onActivityResultOk(requestCode, data);
    }

    protected void onActivityResultOk(int requestCode, Intent data) {
        onResult(requestCode, data);
    }

    protected void onResult(int requestCode, Intent data) {
        onSelectResult(requestCode, data);
    }

    protected void onSelectResult(int requestCode, Intent data) {
        onPayResult(requestCode, data);
    }

    protected void onPayResult(int requestCode, Intent data) {
        handleActivityResult(requestCode, data);
    }

    protected void handleActivityResult(int requestCode, Intent data) {
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        for (BaseReceiver receiver : receivers) {
            getApplicationContext().unregisterReceiver(receiver);
        }
        receivers.clear();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        hideProgress();
        super.onDestroy();
    }

    /**
     * Asks for one location fix, with the location permission, and hands it to the callback (its
     * error code tells a failed fix). A refused permission hands over nothing.
     */
    public void withLocation(final AMapLocationListener callback) {
        RxPermissions.getInstance(this)
                .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (!granted) {
                            return;
                        }
                        final AMapLocationClient client = new AMapLocationClient(getApplicationContext());
                        AMapLocationClientOption option = new AMapLocationClientOption();
                        option.setOnceLocation(true);
                        option.setNeedAddress(true);
                        client.setLocationOption(option);
                        client.setLocationListener(new AMapLocationListener() {
                            @Override
                            public void onLocationChanged(AMapLocation location) {
                                client.onDestroy();
                                callback.onLocationChanged(location);
                            }
                        });
                        client.startLocation();
                    }
                });
    }
}
