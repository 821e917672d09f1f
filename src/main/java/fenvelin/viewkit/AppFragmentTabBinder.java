package fenvelin.viewkit;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

/**
 * Binds TabGroup buttons to android.app fragments in one container. The first time a tab is
 * shown its fragment is made from its class (with its args) and added under the tab's tag; after
 * that switching tabs hides the outgoing fragment and shows the incoming one.
 */
public class AppFragmentTabBinder extends FragmentTabBinderBase<Fragment> {

    final FragmentManager manager;

    public AppFragmentTabBinder(FragmentManager manager, int containerId, TabGroup tabGroup) {
        super(containerId, tabGroup);
        this.manager = manager;
    }

    @Override
    public void switchContent(TabInfo tabInfo) {
        FragmentTransaction transaction = manager.beginTransaction();
        TabInfo current = getCurrentTab();
        if (current != null && current.fragment != null) {
            transaction.hide(current.fragment);
        }
        if (tabInfo.fragment == null) {
            tabInfo.fragment = manager.findFragmentByTag(tabInfo.tag);
        }
        if (tabInfo.fragment == null) {
            tabInfo.fragment = Fragment.instantiate(context, tabInfo.clazz.getName(), tabInfo.args);
            transaction.add(containerId, tabInfo.fragment, tabInfo.tag);
        } else if (!tabInfo.fragment.isAdded()) {
            transaction.add(containerId, tabInfo.fragment, tabInfo.tag);
        } else {
            transaction.show(tabInfo.fragment);
        }
        transaction.commitAllowingStateLoss();
    }
}
