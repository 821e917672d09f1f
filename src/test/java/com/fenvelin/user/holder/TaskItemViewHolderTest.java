/*
 * Checks the text of TaskItemViewHolder's deadline button for end dates 3 days past, today, 5 days
 * ahead and 20 days ahead. It also checks that an enabled row shows the description and buttons,
 * and that a completed task hides them. One holder is reused across all calls to setStyleEnable.
 */
package com.fenvelin.user.holder;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.fenvelin.user.data.bean.WedTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The task row's deadline button: overdue, due today, due within 15 days, or later.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskItemViewHolderTest {

    /**
     * One day in milliseconds, the unit of WedTask end dates.
     */
    static final long DAY = 24L * 3600 * 1000;

    /**
     * Fills a task around the given end date and returns the button label that setStyleEnable
     * wrote.
     */
    static String label(TaskItemViewHolder holder, long endDate) {
        WedTask task = new WedTask();
        task.setTaskName("预订酒店");
        task.setTaskDesc("确定婚宴酒店和桌数");
        task.setEndDate(endDate);
        holder.setStyleEnable(task);
        return holder.btnModifyDate.getText().toString();
    }

    @Test
    public void deadlineButtonFollowsDaysLeft() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TaskItemViewHolder holder = TaskItemViewHolder.create(new FrameLayout(activity));
        // Read once, so every end date below is measured from the same instant.
        long now = System.currentTimeMillis();
        assertEquals("延期3天", label(holder, now - 3 * DAY));
        assertEquals("今天完成", label(holder, now));
        assertEquals("剩余5天", label(holder, now + 5 * DAY));
        // 20 days is beyond the 15-day window, so the label is no longer a count of days left.
        assertEquals("推迟完成", label(holder, now + 20 * DAY));
        assertEquals("确定婚宴酒店和桌数", holder.textText.getText().toString());
        assertEquals(View.VISIBLE, holder.layoutButtons.getVisibility());

        // A completed task hides the buttons.
        WedTask done = new WedTask();
        done.setEndDate(now);
        done.setCompleted();
        // setCompleted marks the task as done before it is passed to setStyleDisable.
        holder.setStyleDisable(done);
        assertEquals(View.GONE, holder.layoutButtons.getVisibility());
    }
}
