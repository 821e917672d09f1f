package com.fenvelin.user.adapter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvelin.user.R;
import com.fenvelin.user.data.bean.WedTask;
import com.fenvelin.user.data.bean.WedTaskInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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

        // The last row: with a deadline before every other, the task goes first.
        WedTask last = info.getUnfinished().get(2);
        last.setEndDate(5);
        adapter.change(3, last);
        assertEquals("abc", ids(info.getUnfinished()));
    }

    @Test
    public void loadingRowShiftsEveryOtherRow() {
        WedTask y = task("y", 2);
        y.setTaskName("y");
        WedTaskInfo info = new WedTaskInfo();
        info.setUnfinished(new ArrayList<>(Arrays.asList(task("a", 10), task("b", 20))));
        info.setCompleteTasks(new ArrayList<>(Arrays.asList(task("x", 1), y)));
        TaskAdapter adapter = new TaskAdapter(null);
        adapter.setWedTaskInfo(info);
        adapter.setIsLoading(true);

        // Loading 0, title 1, a 2, b 3, completed title 4, x 5, y 6.
        assertEquals(7, adapter.getItemCount());
        int[] types = new int[7];
        for (int i = 0; i < types.length; i++) types[i] = adapter.getItemViewType(i);
        assertArrayEquals(new int[]{4, 0, 1, 1, 3, 2, 2}, types);

        // The last row shows the last completed task.
        FrameLayout parent = new FrameLayout(Robolectric.buildActivity(Activity.class).setup().get());
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, types[6]);
        adapter.bindViewHolder(holder, 6);
        assertEquals("y", ((TextView) holder.itemView.findViewById(R.id.text_title)).getText().toString());
    }
}
