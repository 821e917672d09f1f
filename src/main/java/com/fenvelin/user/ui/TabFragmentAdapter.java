/*
 * Listens to the tab group given at construction, while register maps tab ids to fragment classes.
 * Each check hides the current fragment and adds or shows the checked tab's fragment in one
 * transaction.
 */
package com.fenvelin.user.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.util.SparseArray;

import fenvelin.viewkit.TabGroup;

/**
 * Shows the fragment of the checked tab in the container: each tab's fragment is made once, on its
 * first selection, then hidden and shown again.
 */
class TabFragmentAdapter implements TabGroup.OnCheckedChangeListener {

    final FragmentManager manager;
    final int containerId;
    final SparseArray<Class<? extends Fragment>> classes = new SparseArray<>();
    Fragment current;

    TabFragmentAdapter(FragmentManager manager, int containerId, TabGroup tabGroup) {
        this.manager = manager;
        this.containerId = containerId;
        tabGroup.setOnCheckedChangeListener(this);
    }

    void register(int tabId, Class<? extends Fragment> clazz) {
        classes.put(tabId, clazz);
    }

    @Override
    public void onCheckedChanged(TabGroup group, int checkedId) {
        // An id that was never registered is ignored, and the current fragment stays shown.
        Class<? extends Fragment> clazz = classes.get(checkedId);
        if (clazz == null) {
            return;
        }
        // The tag, for example tab7 for id 7, lets the manager find the fragment again, including
        // one it kept across recreation.
        String tag = "tab" + checkedId;
        Fragment fragment = manager.findFragmentByTag(tag);
        // Checking the tab that is already shown again does nothing.
        if (fragment == current && fragment != null) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        if (current != null) {
            transaction.hide(current);
        }
        if (fragment == null) {
            fragment = Fragment.instantiate(group.getContext(), clazz.getName());
            transaction.add(containerId, fragment, tag);
        } else {
            transaction.show(fragment);
        }
        current = fragment;
        // This commits even after the activity's state is saved, so the change can be lost on
        // restore.
        transaction.commitAllowingStateLoss();
    }
}
