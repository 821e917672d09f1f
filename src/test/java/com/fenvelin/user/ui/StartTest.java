/*
 * Checks the launch path: the splash screen starts the tab screen after its delay, and each tab
 * shows its own fragment. The helper shown finds the visible fragment by its tag.
 */
package com.fenvelin.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashHandsOverToTabsWhichSwitch() {
        BootActivity boot = Robolectric.buildActivity(BootActivity.class).setup().get();
        // Without a stored ad the splash waits 3 s.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(boot).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(TabActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(boot.isFinishing());

        TabActivity tabs = Robolectric.buildActivity(TabActivity.class, next).setup().get();
        assertTrue(shown(tabs) instanceof IndexFragment);
        Class<?>[] expected = {IndexFragment.class, DescFragment.class, PrepareFragment.class,
                com.fenvelin.user.ui.card.ECardFragment.class, UserFragment.class};
        // Counting down from 5 means the first click leaves the index tab, which shows first, and
        // the last click returns to it. Every step is a real switch.
        for (int id = 5; id >= 1; id--) {
            tabs.tabGroup.selectTab(id);
            ShadowLooper.idleMainLooper();
            assertEquals(expected[id - 1], shown(tabs).getClass());
        }
    }

    /**
     * Pending hide and show transactions are run first, so the tab that is found is the one shown
     * now. It returns the first fragment tagged "tab1" to "tab5" that is not hidden, or null when
     * none is.
     */
    static Fragment shown(TabActivity tabs) {
        tabs.getFragmentManager().executePendingTransactions();
        for (int id = 1; id <= 5; id++) {
            Fragment f = tabs.getFragmentManager().findFragmentByTag("tab" + id);
            if (f != null && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }
}
