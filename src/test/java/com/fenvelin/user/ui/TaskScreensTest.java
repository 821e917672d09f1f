/*
 * Opens the task and team screens with the intent extras their openers put in, against the local
 * ApiServer. TaskTestUser signs each user in and polls the main looper until server changes show.
 * Each check of server state goes through serverTasks, which fetches fresh data.
 */
package com.fenvelin.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvelin.user.R;
import com.fenvelin.user.data.ApiClient;
import com.fenvelin.user.data.Server;
import com.fenvelin.user.data.bean.TeamInfo;
import com.fenvelin.user.data.bean.TeamPace;
import com.fenvelin.user.data.bean.WedTask;
import com.fenvelin.user.data.bean.WedTaskInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import server.ApiServer;

/**
 * One task, the task lists, the team detail and the team list, each started with the
 * intent its opener builds.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskScreensTest {

    @Before
    public void setUp() throws Exception {
        TaskTestUser.startServer();
    }

    @After
    public void tearDown() {
        ApiServer.stop();
    }

    /**
     * Makes a blocking call each time, so a check polled in idleUntil sees the server's current
     * state rather than a cached copy.
     */
    static WedTaskInfo serverTasks() {
        return Server.wedApi.taskinfo().toBlocking().first().getData();
    }

    /**
     * Linear search by task id. Returns null when the task is not in the list, for example before
     * it moves to the completed list.
     */
    static WedTask find(ArrayList<WedTask> tasks, String taskId) {
        for (WedTask t : tasks) {
            if (t.getTaskId().equals(taskId)) return t;
        }
        return null;
    }

    /**
     * Moves the end date through the date picker and then completes the task, each time checking
     * the server's copy.
     */
    @Test
    public void taskViewMovesEndDateAndCompletesTask() {
        TaskTestUser.signIn("13900000016");
        final WedTask task = serverTasks().getUnfinished().get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskViewActivity.class);
        intent.putExtra("WedTask", task);
        TaskViewActivity activity = Robolectric.buildActivity(TaskViewActivity.class, intent).setup().get();
        assertEquals(task.getTaskName(), activity.textName.getText().toString());

        activity.button2.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 9 is October. The server is then expected to hold
        // 2031-10-01 at 08:00, formatted in the JVM's default time zone.
        picker.updateDate(2031, 9, 1);
        TaskTestUser.clickPositive(picker);
        TaskTestUser.idleUntil(() -> "2031-10-01 08:00".equals(new SimpleDateFormat("yyyy-MM-dd HH:mm")
                .format(find(serverTasks().getUnfinished(), task.getTaskId()).getEndDate())));

        // The image click completes the task. The loop waits until the server lists it as complete
        // and the date button is hidden.
        activity.imageView.performClick();
        TaskTestUser.idleUntil(() -> find(serverTasks().getCompleteTasks(), task.getTaskId()) != null);
        TaskTestUser.idleUntil(() -> activity.button2.getVisibility() == View.GONE);
    }

    @Test
    public void userTasksShowsTasksOfTheKindAndOpensOne() {
        TaskTestUser.signIn("13900000017");
        ArrayList<WedTask> tasks = serverTasks().getUnfinished();
        // Only the local copy is marked completed, so type 1 has to leave it out. With 3
        // unfinished tasks the adapter shows 2 rows, and row 0 is tasks.get(1).
        tasks.get(0).setCompleted();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserTasksActivity.class);
        intent.putParcelableArrayListExtra("WedTaskList", tasks);
        intent.putExtra("type", 1);
        UserTasksActivity activity = Robolectric.buildActivity(UserTasksActivity.class, intent).setup().get();
        TaskTestUser.idleUntil(() -> activity.taskAdapter.getItemCount() == tasks.size() - 1);

        TaskTestUser.layout(activity.listView);
        RecyclerView.ViewHolder row = activity.listView.findViewHolderForAdapterPosition(0);
        assertEquals(tasks.get(1).getTaskName(), ((TextView) row.itemView.findViewById(R.id.text_name)).getText().toString());
        row.itemView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(TaskViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(tasks.get(1).getTaskId(), ((WedTask) opened.getParcelableExtra("WedTask")).getTaskId());
    }

    /**
     * Sets the task name to the status, so a pace can be told apart by its name. The empty
     * TeamInfo gives each pace a team object.
     */
    static TeamPace pace(String status, int all, int done) {
        TeamPace pace = new TeamPace();
        pace.setStatus(status);
        pace.setTaskName(status);
        pace.setTaskNumAll(all);
        pace.setCompleteTaskNum(done);
        pace.setTeamVO(new TeamInfo());
        return pace;
    }

    /**
     * With type 2 only the one TASK_DELAY pace is kept. With these three paces, filterPaces keeps
     * one for kind 0 and two for kind 1.
     */
    @Test
    public void teamTasksKeepsThePacesOfTheKind() {
        ArrayList<TeamPace> paces = new ArrayList<>();
        paces.add(pace("TASK_NORMAL", 5, 5));
        paces.add(pace("TASK_DELAY", 5, 2));
        paces.add(pace("TASK_NORMAL", 4, 1));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamTasksActivity.class);
        intent.putParcelableArrayListExtra("WedTaskList", paces);
        intent.putExtra("type", 2);
        TeamTasksActivity activity = Robolectric.buildActivity(TeamTasksActivity.class, intent).setup().get();
        assertEquals(1, activity.tasks.size());
        assertEquals("TASK_DELAY", activity.tasks.get(0).getStatus());
        assertEquals(1, activity.filterPaces(0, paces).size());
        assertEquals(2, activity.filterPaces(1, paces).size());
    }

    /**
     * The team row opens TeamActivity with a TeamInfo extra whose shop name matches the server's
     * team.
     */
    @Test
    public void teamListOpensTeamDetailWithItsTasks() {
        TaskTestUser.signIn("13900000018");
        TeamListActivity list = Robolectric.buildActivity(TeamListActivity.class).setup().get();
        TaskTestUser.idleUntil(() -> list.listView.getAdapter().getItemCount() == 1);
        TaskTestUser.layout(list.listView);
        list.listView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(TeamActivity.class.getName(), opened.getComponent().getClassName());
        TeamInfo team = opened.getParcelableExtra("TeamInfo");
        assertNotNull(team);
        assertEquals(ApiClient.teamApi.getTeam(team.getTeamId()).toBlocking().first().getData().getShopName(),
                team.getShopName());

        int taskCount = serverTasks().getUnfinished().size();
        WedTask late = serverTasks().getUnfinished().get(0);
        // Moves the first task's end date into the past, so exactly this task should read as
        // overdue on the detail screen.
        Server.userTaskApi.update(late.getTaskId(), "2020-01-01").toBlocking().first();
        TeamActivity detail = Robolectric.buildActivity(TeamActivity.class, opened).setup().get();
        // The adapter holds one more item than there are tasks, because position 0 is the team
        // header. Task rows run from 1 to taskCount.
        TaskTestUser.idleUntil(() -> detail.adapter.getItemCount() == taskCount + 1);
        TaskTestUser.layout(detail.listView);
        View header = detail.listView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(team.getShopName(), ((TextView) header.findViewById(R.id.text_name)).getText().toString());
        // No task is complete yet, so the progress reads 0 out of the task count, for example 0/5
        // for five tasks.
        assertEquals("服务进度0/" + taskCount, ((TextView) header.findViewById(R.id.text_progress)).getText().toString());
        assertTrue(detail.listView.findViewHolderForAdapterPosition(1) != null);
        // only the task past its end date reads overdue; the layout's overdue badge stays hidden here
        for (int i = 1; i <= taskCount; i++) {
            View row = detail.listView.findViewHolderForAdapterPosition(i).itemView;
            boolean isLate = late.getTaskName().equals(((TextView) row.findViewById(R.id.text_name)).getText().toString());
            assertEquals(isLate, "逾期".equals(((TextView) row.findViewById(R.id.text_state)).getText().toString()));
            assertEquals(View.GONE, row.findViewById(R.id.text_overdue).getVisibility());
        }
    }
}
