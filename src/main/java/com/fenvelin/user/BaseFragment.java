/*
 * Base fragment that mirrors the activity helpers: launching by class, results filtered to
 * RESULT_OK, main-thread posting and receiver bookkeeping. Receivers go to the hosting activity's
 * application context and are recorded in a list that onDestroyView drains, so registrations are
 * tied to the view's lifetime, not the fragment's. Umeng page tracking calls getPageName() in
 * onResume and onPause, and each concrete subclass supplies it.
 */
package com.fenvelin.user;

import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

abstract public class BaseFragment extends Fragment {

    final String TAG = getClass().getCanonicalName();

    List<BroadcastReceiver> receivers = new ArrayList<>(3);

    public int getColorRes(int colorId) {
        return getResources().getColor(colorId);
    }

    public void startActivity(Class<? extends Activity> clazz) {
        // Passes an empty Bundle so the extras copy below always has a bundle.
        startActivity(clazz, new Bundle());
    }

    public void startActivity(Class<? extends Activity> clazz, Bundle data) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), clazz);
        intent.putExtras(data);
        startActivity(intent);
    }


    public void startActivityForResult(Class<? extends Activity> clazz, Bundle data) {
        // Uses request code 0.
        startActivityForResult(clazz, 0, data);
    }

    public void startActivityForResult(Class<? extends Activity> clazz, int req) {
        startActivityForResult(clazz, req, new Bundle());
    }

    public void startActivityForResult(Class<? extends Activity> clazz, int req, Bundle data) {
        Intent intent = new Intent();
        intent.putExtras(data);
        intent.setClass(getActivity(), clazz);
        startActivityForResult(intent, req);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK reaches the two-argument hook; other result codes are dropped.
        if (resultCode == Activity.RESULT_OK)
            onActivityResult(requestCode, data);
    }

    public void onActivityResult(int requestCode, Intent data) {
    }

    /**
     * Returns false unless a subclass overrides it; nothing in this class calls it.
     */
    public boolean onBackPressed() {
        return false;
    }


    public void registRecevier(BaseReceiver receiver) {
        // Uses this fragment's registerReceiver with the receiver's own filter, so the receiver is
        // tracked and removed in onDestroyView.
        registerReceiver(receiver, receiver.getIntentFilter());
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // getActivity() returns null once the fragment is detached, so registering and
        // unregistering need an attached fragment.
        getActivity().getApplicationContext().registerReceiver(receiver, filter);
        if (receivers.contains(receiver))
            Log.i(TAG, "receiver registed same receiver twice!");
        else
            receivers.add(receiver);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        // The platform throws IllegalArgumentException for a receiver it does not hold, and the
        // list is then left unchanged.
        getActivity().getApplicationContext().unregisterReceiver(receiver);
        if (!receivers.contains(receiver))
            Log.i(TAG, "receiver not registed, unregist along!");
        else
            receivers.remove(receiver);

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Each unregisterReceiver call removes the head entry, so the loop ends once every tracked
     * receiver is gone.
     */
    @Override
    public void onDestroyView() {
        while (!receivers.isEmpty()) unregisterReceiver(receivers.get(0));
        super.onDestroyView();
    }

    private final Handler delayHandler = new Handler(Looper.getMainLooper());

    public void post(Runnable runnable) {
        // Each call creates a fresh Handler, so cancel() on delayHandler does not remove runnables
        // queued here.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Posts on one main-looper handler, so cancel() can remove what was posted here.
     */
    public void delay(final int delay, final Runnable runnable) {
        delayHandler.postDelayed(
                runnable,
                delay
        );
    }

    public void cancel(final Runnable runnable) {
        delayHandler.removeCallbacks(runnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getPageName()); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getPageName());
    }

    /**
     * Called in both onResume and onPause, so a stable value lets the start and end events name
     * the same page.
     */
    protected abstract String getPageName();
}
