/*
 * Binds radio buttons of a TabGroup to fragments, each given either as a class with optional
 * arguments or as a ready instance, and swaps content when the checked button changes. Fragment is
 * a type parameter, so a subclass picks the real fragment type and implements switchContent.
 * Bindings are kept in the order added, a button can be bound only once, and a missing or empty
 * tag becomes "Tab" plus the tab's index. Checks of unbound ids and repeated checks of the current
 * tab do nothing.
 */
package fenvelin.viewkit;

import android.content.Context;
import android.os.Bundle;
import android.widget.RadioButton;

import java.util.ArrayList;

public abstract class FragmentTabBinderBase<Fragment> {

	final Context context;
	final int containerId;
	final TabGroup tabGroup;
	ArrayList<TabInfo> tabs = new ArrayList<TabInfo>();
	TabInfo currentTab;
	TabGroup.OnCheckedChangeListener listener;

	public FragmentTabBinderBase(final int containerId, TabGroup tabGroup) {
		this.containerId = containerId;
		this.tabGroup = tabGroup;
		context = tabGroup.getContext();
		// Outside code observes tab changes through this binder's own listener field, which is
		// called only after a switch has happened.
		tabGroup.setOnCheckedChangeListener(new TabGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(TabGroup group, int checkedId) {
				// On the first check currentTab is null, so any bound id triggers a switch.
				if (currentTab == null || currentTab.button.getId() != checkedId) {
					TabInfo newTab = null;
					for (TabInfo tab : tabs) {
						if (tab.button.getId() == checkedId) {
							newTab = tab;
							break;
						}
					}
					if (newTab != null) {
						// switchContent runs before currentTab is updated, so during the call
						// getCurrentTab still returns the outgoing tab.
						switchContent(newTab);
						currentTab = newTab;
						if(listener!=null){
							listener.onCheckedChanged(group, checkedId);
						}
					}
				}
			}
		});
	}

	public class TabInfo {
		final String tag;
		final RadioButton button;
		/**
		 * A tab built from a class has a null fragment, and one built from an instance has null
		 * clazz and args; fragment is not final, so it can be filled in later.
		 */
		Class<? extends Fragment> clazz;
		Fragment fragment;
		Bundle args;

		public TabInfo(String tag, RadioButton button, Class<? extends Fragment> clss, Bundle args) {
			this.tag = tag;
			this.clazz = clss;
			this.args = args;
			this.button = button;
		}

		public TabInfo(String tag, RadioButton button, Fragment fragment) {
			this.tag = tag;
			this.fragment = fragment;
			this.button = button;
		}

		public Fragment getFragment() {
			return fragment;
		}
	}

	public abstract void switchContent(TabInfo tabInfo);

	public void bindTab(int buttonId, Class<? extends Fragment> clazz) {
		bindTab(buttonId, clazz, null);
	}

	public void bindTab(int buttonId, Class<? extends Fragment> clazz, Bundle args) {
		bindTab(buttonId, null, clazz, args);
	}

	public void bindTab(int buttonId, Fragment fragment) {
		bindTab(buttonId, null, fragment);
	}

	public void bindTab(int buttonId, String tag, Class<? extends Fragment> clazz, Bundle args) {
		// The id is looked up under the tab group, so it must name a RadioButton inside that
		// group.
		RadioButton button = (RadioButton) tabGroup.findViewById(buttonId);
		bindTab(button, tag, clazz, args);
	}

	public void bindTab(int buttonId, String tag, Fragment fragment) {
		RadioButton button = (RadioButton) tabGroup.findViewById(buttonId);
		bindTab(button, tag, fragment);
	}

	public void bindTab(RadioButton button, Class<? extends Fragment> clazz, Bundle args) {
		bindTab(button, null, clazz, args);
	}

	public void bindTab(RadioButton button, Fragment fragment) {
		bindTab(button, null, fragment);
	}

	public void bindTab(RadioButton button, String tag, Class<? extends Fragment> clazz, Bundle args) {
		// Buttons are compared by reference, so binding the same button object a second time
		// throws.
		for (int i = 0; i < tabs.size(); i++) {
			TabInfo tabInfo = tabs.get(i);
			if (tabInfo.button == button) {
				throw new RuntimeException("RadioButton has bind another Fragment");
			}
		}
		if (tag == null || "".equals(tag)) {
			// Example: with two tabs already bound, an unnamed third tab gets the tag "Tab2".
			tag = "Tab" + tabs.size();
		}
		TabInfo newTab = new TabInfo(tag, button, clazz, args);
		addTab(newTab);
	}

	public void bindTab(RadioButton button, String tag, Fragment fragment) {
		for (int i = 0; i < tabs.size(); i++) {
			TabInfo tabInfo = tabs.get(i);
			if (tabInfo.button == button) {
				throw new RuntimeException("RadioButton has bind another Fragment");
			}
		}
		if (tag == null || "".equals(tag)) {
			tag = "Tab" + tabs.size();
		}
		TabInfo newTab = new TabInfo(tag, button, fragment);
		addTab(newTab);
	}

	private void addTab(TabInfo newTab) {
		tabs.add(newTab);
	}

	public void setOnCheckedChangeListener(TabGroup.OnCheckedChangeListener listener) {
		this.listener = listener;
	}

	public TabInfo getCurrentTab() {
		return currentTab;
	}
	
	
}
