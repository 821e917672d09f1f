/*
 * Before each test, builds a TabGroup holding three RadioButtons with ids 1 to 3 and records every
 * id its checked-change listener receives. selectTab must notify only when the checked tab
 * changes. A setBeforeChange predicate that returns false must stop a click from moving the check.
 */
package fenvelin.viewkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.RadioButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// The kits need no application of the app's own.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TabGroupTest {

    TabGroup group;
    final List<Integer> changes = new ArrayList<>();

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        group = new TabGroup(context);
        for (int id = 1; id <= 3; id++) {
            RadioButton button = new RadioButton(context);
            button.setId(id);
            // Width 0, height -1 (MATCH_PARENT) and weight 1, so the three tabs share the width
            // equally.
            group.addView(button, new TabGroup.LayoutParams(0, -1, 1));
        }
        group.setOnCheckedChangeListener((g, checkedId) -> changes.add(checkedId));
    }

    RadioButton button(int id) {
        return (RadioButton) group.findViewById(id);
    }

    @Test
    public void selectTabChecksOneButtonAndNotifiesOncePerChange() {
        group.selectTab(2);
        // Selecting the current tab again must not report 2 a second time.
        group.selectTab(2);
        group.selectTab(3);

        assertFalse(button(2).isChecked());
        assertTrue(button(3).isChecked());
        assertEquals(3, group.getCheckedRadioButtonId());
        assertEquals(Arrays.asList(2, 3), changes);
    }

    @Test
    public void refusedTouchKeepsTheCurrentTab() {
        group.selectTab(1);
        // The predicate receives the id about to be checked; returning false for 3 refuses only
        // that tab.
        group.setBeforeChange(checkedId -> checkedId != 3);

        button(3).performClick();
        assertFalse(button(3).isChecked());
        assertTrue(button(1).isChecked());

        button(2).performClick();
        assertTrue(button(2).isChecked());
        assertFalse(button(1).isChecked());
        // The refused click on 3 left no entry, so only 1 and 2 were reported.
        assertEquals(Arrays.asList(1, 2), changes);
    }
}
