/*
 * Drives the preparation tab of TabActivity under Robolectric against a local API server that is
 * started before each test and stopped after it. The helpers open the tab and find its
 * PrepareFragment, lay out the pager page whose RecyclerView uses a given adapter, and read one
 * task back from the server with a blocking taskinfo call. The signed-in test changes a task's end
 * date and finishes tasks through the rows, then checks what the server stores and how the list
 * regroups. The signed-out tests exercise the empty state's plan-request form and its video pager.
 * Server replies are waited for with TaskTestUser.idleUntil rather than asserted at once.
 */
package com.fenvelin.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenvelin.user.R;
import com.fenvelin.user.data.Server;
import com.fenvelin.user.data.bean.WedTask;
import com.fenvelin.user.data.bean.WedTaskInfo;
import com.fenvelin.user.dialog.ApplyPlanDialog;
import com.fenvelin.user.manager.DataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;

import server.ApiServer;

/**
 * The preparation tab of the tab screen, as the launcher's hand-over opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class PrepareFragmentTest {

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh server, so tasks finished in one test are not already finished in
        // the next.
        TaskTestUser.startServer();
    }

    @After
    public void tearDown() {
        // Stops the server so its state and port do not carry over into the following test.
        ApiServer.stop();
    }

    /**
     * Clicks the view with id 3, which these tests use as the preparation tab. Pending fragment
     * transactions are then executed so the fragment is attached before getFragments is scanned.
     * If several PrepareFragments are attached, the last one wins; if none is, the assertion fails
     * the test.
     */
    static PrepareFragment openPrepareTab(TabActivity tabs) {
        tabs.findViewById(3).performClick();
        tabs.getFragmentManager().executePendingTransactions();
        PrepareFragment fragment = null;
        for (android.app.Fragment f : tabs.getFragmentManager().getFragments()) {
            if (f instanceof PrepareFragment) fragment = (PrepareFragment) f;
        }
        assertNotNull(fragment);
        return fragment;
    }

    /**
     * The fragment is laid out first so the pager creates its child pages. The child RecyclerView
     * bound to the given adapter is then laid out again so its view holders exist, because
     * findViewHolderForAdapterPosition returns null for rows that are not bound. An AssertionError
     * is thrown when the pager holds no such page.
     */
    static RecyclerView page(PrepareFragment fragment, RecyclerView.Adapter<?> adapter) {
        TaskTestUser.layout(fragment.getView());
        for (int i = 0; i < fragment.pager.getChildCount(); i++) {
            View child = fragment.pager.getChildAt(i);
            if (child instanceof RecyclerView && ((RecyclerView) child).getAdapter() == adapter) {
                TaskTestUser.layout(child);
                return (RecyclerView) child;
            }
        }
        throw new AssertionError("no page for adapter");
    }

    /**
     * Asks the server directly and blocks on the first taskinfo emission. It searches the
     * completed list when complete is true and the unfinished list otherwise, matching by task id.
     * It returns null when the task is absent, which the idleUntil conditions below treat as not
     * yet.
     */
    static WedTask serverTask(String taskId, boolean complete) {
        WedTaskInfo info = Server.wedApi.taskinfo().toBlocking().first().getData();
        for (WedTask t : complete ? info.getCompleteTasks() : info.getUnfinished()) {
            if (t.getTaskId().equals(taskId)) return t;
        }
        return null;
    }

    @Test
    public void signedInUserSeesTasksChangesEndDateAndFinishesTask() {
        // Signs in before the activity is built, so the tab loads this user's tasks from the
        // start.
        TaskTestUser.signIn("13900000015");
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
        final PrepareFragment fragment = openPrepareTab(tabs);

        // Three open tasks from the server under their title row; the team page has one team.
        TaskTestUser.idleUntil(() -> fragment.taskAdapter.getItemCount() == 4
                && fragment.progressAdapter.getItemCount() == 1);
        // With tasks present, the pager shows and the empty view stays hidden.
        assertEquals(View.VISIBLE, fragment.pager.getVisibility());
        assertEquals(View.GONE, fragment.emptyView.getVisibility());

        RecyclerView list = page(fragment, fragment.taskAdapter);
        // Position 0 is the title row, so position 1 is the first task.
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        String name = ((android.widget.TextView) row.findViewById(R.id.text_title)).getText().toString();
        // A row shows only the task name, so the id is recovered by matching names in the server's
        // unfinished list. If two tasks share a name, the last one matched is used.
        String taskId = null;
        for (WedTask t : Server.wedApi.taskinfo().toBlocking().first().getData().getUnfinished()) {
            if (t.getTaskName().equals(name)) taskId = t.getTaskId();
        }
        assertNotNull(taskId);

        // Change the end date through the row's button and the date picker.
        row.findViewById(R.id.btn_modify_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 4 is May, which is why 2031-05-20 is expected
        // below.
        picker.updateDate(2031, 4, 20);
        TaskTestUser.clickPositive(picker);
        // The lambdas below need an effectively final copy of taskId.
        final String id = taskId;
        TaskTestUser.idleUntil(() -> "2031-05-20".equals(
                new SimpleDateFormat("yyyy-MM-dd").format(serverTask(id, false).getEndDate())));

        // Finish it: confirm, and the server keeps it as completed; the list gets its section.
        list = page(fragment, fragment.taskAdapter);
        // The row may have been rebound after the date change, so every position is scanned for a
        // holder whose title matches. Unbound positions and rows without a text_title, such as the
        // title row, are skipped.
        int position = -1;
        for (int i = 0; i < fragment.taskAdapter.getItemCount(); i++) {
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            if (h != null && h.itemView.findViewById(R.id.text_title) != null && name.equals(
                    ((android.widget.TextView) h.itemView.findViewById(R.id.text_title)).getText().toString())) {
                position = i;
            }
        }
        // Position 0 is the title row, so a real task row must lie above it.
        assertTrue(position > 0);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.btn_done).performClick();
        TaskTestUser.clickPositive(ShadowDialog.getLatestDialog());
        // The server is checked first; the list is only expected to regroup once the finish has
        // been stored.
        TaskTestUser.idleUntil(() -> serverTask(id, true) != null);
        // Before the finish there were 4 items: the title and three tasks. After it there are 5:
        // the title, two open tasks, the completed-section title and the finished task.
        TaskTestUser.idleUntil(() -> fragment.taskAdapter.getItemCount() == 5);
        // View type 2 is the completed-task row, so in that five-row layout it sits at position 4.
        assertEquals(2, fragment.taskAdapter.getItemViewType(4));
        // the title row counts the two left
        assertEquals("待完成2项", ((android.widget.TextView) page(fragment, fragment.taskAdapter)
                .findViewHolderForAdapterPosition(0).itemView).getText().toString());

        // A second finished task joins the completed section at its top, and that title counts it.
        View next = page(fragment, fragment.taskAdapter).findViewHolderForAdapterPosition(1).itemView;
        // Position 1 is now the first of the two tasks still open.
        String nextName = ((android.widget.TextView) next.findViewById(R.id.text_title)).getText().toString();
        next.findViewById(R.id.btn_done).performClick();
        TaskTestUser.clickPositive(ShadowDialog.getLatestDialog());
        // The count stays at 5: the title, one open task, the completed title and two finished
        // tasks. A type-2 row at position 3 shows that the completed section now starts one row
        // earlier.
        TaskTestUser.idleUntil(() -> fragment.taskAdapter.getItemCount() == 5 && fragment.taskAdapter.getItemViewType(3) == 2);
        list = page(fragment, fragment.taskAdapter);
        // The completed title has moved to position 2 and counts both finished tasks. The task
        // finished last is placed first in the section, at position 3.
        assertEquals("已完成2项", ((android.widget.TextView) list.findViewHolderForAdapterPosition(2).itemView).getText().toString());
        assertEquals(nextName, ((android.widget.TextView) list.findViewHolderForAdapterPosition(3).itemView
                .findViewById(R.id.text_title)).getText().toString());
    }

    @Test
    public void signedOutUserSeesEmptyStateWhosePlanRequestChecksPhoneAndReachesServer() {
        // Logging out before the activity is built makes the fragment show its empty state.
        DataManager.getInstance().logout();
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
        PrepareFragment fragment = openPrepareTab(tabs);
        TaskTestUser.idleUntil(() -> fragment.emptyView.getVisibility() == View.VISIBLE);
        // A guest gets no radio group over the pager.
        assertEquals(View.GONE, fragment.radioGroup.getVisibility());

        fragment.emptyView.findViewById(R.id.btn_apply_plan).performClick();
        final Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ApplyPlanDialog);
        EditText name = dialog.findViewById(R.id.edit_name);
        EditText phone = dialog.findViewById(R.id.edit_phone);

        // No phone: refused in the form, nothing sent.
        name.setText("王小明");
        // The phone check runs in the form, so the toast appears at once with no idling and no
        // request is sent.
        dialog.findViewById(R.id.btn_apply).performClick();
        assertEquals("请填写联系电话~", ShadowToast.getTextOfLatestToast());

        // No name: the server refuses it and the form stays open.
        name.setText("");
        // With the phone filled and the name empty, the form lets the request through, so any
        // refusal comes from the server.
        phone.setText("13800000015");
        dialog.findViewById(R.id.btn_apply).performClick();
        // String.valueOf turns a missing toast into "null", so the check stays false instead of
        // throwing. Only the prefix is compared because the rest of the text holds the failure
        // details.
        TaskTestUser.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("操作失败("));
        assertTrue(dialog.isShowing());

        name.setText("王小明");
        ((EditText) dialog.findViewById(R.id.edit_weddate)).setText("20310520");
        dialog.findViewById(R.id.btn_apply).performClick();
        // On success the dialog closes itself, which is the signal to wait for.
        TaskTestUser.idleUntil(() -> !dialog.isShowing());
        assertEquals("成功提交申请，工作人员将尽快联系您~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyStateVideoOpensPlayer() {
        DataManager.getInstance().logout();
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
        PrepareFragment fragment = openPrepareTab(tabs);
        // The empty state carries its own video pager, separate from the fragment's task pager.
        final ViewPager videos = fragment.emptyView.findViewById(R.id.pager_vedio);
        // The pager's adapter is filled from the server, so the test waits for its single video.
        TaskTestUser.idleUntil(() -> videos.getAdapter().getCount() == 1);
        // Layout makes the pager create the view of its first page, which the click below needs.
        TaskTestUser.layout(fragment.getView());
        FrameLayout page = (FrameLayout) videos.getChildAt(0);
        page.performClick();
        Intent started = shadowOf(tabs).getNextStartedActivity();
        assertEquals(VedioActivity.class.getName(), started.getComponent().getClassName());
        // Only the path suffix is checked, because the host part depends on the local server's
        // address.
        assertTrue(started.getStringExtra("url").endsWith("/files/video1.mp4"));
    }

    @Test
    public void badWeddingDateIsRefusedInTheForm() {
        DataManager.getInstance().logout();
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
        PrepareFragment fragment = openPrepareTab(tabs);
        fragment.emptyView.findViewById(R.id.btn_apply_plan).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_phone)).setText("13800000016");
        ((EditText) dialog.findViewById(R.id.edit_weddate)).setText("next year");
        // The phone is filled so the phone check passes; the badly formed date is then refused in
        // the form without reaching the server.
        dialog.findViewById(R.id.btn_apply).performClick();
        assertEquals("婚期格式不正确呢", ShadowToast.getTextOfLatestToast());
        // Besides the toast, focus moves to the date field so the user can correct it.
        assertTrue(dialog.findViewById(R.id.edit_weddate).isFocused());
    }
}
