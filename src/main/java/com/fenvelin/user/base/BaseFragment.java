package com.fenvelin.user.base;

import android.app.Activity;
import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;

/**
 * Base fragment of the tab pages. Like SuperActivity, it keeps the fragment registered with the
 * default EventBus from onCreate to onDestroy, so subclasses must have an @Subscribe method.
 */
public abstract class BaseFragment extends fenvelin.app.base.BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected String getPageName() {
        return getClass().getSimpleName();
    }

    /**
     * Opens the activity with no transition animation.
     */
    public void navigateTo(Class<? extends Activity> clazz) {
        navigateTo(clazz, new Bundle());
    }

    public void navigateTo(Class<? extends Activity> clazz, Bundle data) {
        startActivity(clazz, data);
        getActivity().overridePendingTransition(0, 0);
    }

    public void launch(Class<? extends Activity> clazz) {
        startActivity(clazz);
    }

    /**
     * Runs the task on the main thread once the current work (such as view creation) is done.
     */
    public void runTask(Runnable task) {
        post(task);
    }
}
