package com.fenvelin.user.adapter;

import static org.junit.Assert.assertEquals;

import com.fenvelin.user.data.bean.WedTask;
import com.fenvelin.user.data.bean.WedTaskInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A changed end date moves the task within the unfinished section, which stays in deadline order.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskAdapterTest {

    static WedTask task(String id, long endDate) {
        WedTask t = new WedTask();
        t.setTaskId(id);
        t.setEndDate(endDate);
        return t;
    }

    static String ids(ArrayList<WedTask> tasks) {
        StringBuilder b = new StringBuilder();
        for (WedTask t : tasks) b.append(t.getTaskId());
        return b.toString();
    }

    @Test
    public void changedDeadlineKeepsEachTaskOnceInOrder() {
        WedTaskInfo info = new WedTaskInfo();
        info.setUnfinished(new ArrayList<>(Arrays.asList(task("a", 10), task("b", 20), task("c", 30))));
        info.setCompleteTasks(new ArrayList<WedTask>());
        TaskAdapter adapter = new TaskAdapter(null);
        adapter.setWedTaskInfo(info);

        // Row 0 is the title; "a" is row 1. Moved past every other deadline, it goes last.
        WedTask a = info.getUnfinished().get(0);
        a.setEndDate(40);
        adapter.change(1, a);
        assertEquals("bca", ids(info.getUnfinished()));
        assertEquals(4, adapter.getItemCount());

        // The last row: with no earlier deadline left, the task stays in its slot.
        WedTask last = info.getUnfinished().get(2);
        last.setEndDate(5);
        adapter.change(3, last);
        assertEquals("bca", ids(info.getUnfinished()));
    }
}
