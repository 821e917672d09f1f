/*
 * Lists the wedding tasks handed over in the intent, with a title chosen by their type. onCreate
 * builds a TaskAdapter, puts it under a ListPresenter together with the refresh view, and then
 * handles the launch intent. That intent installs a TaskDataSource built from the passed list and
 * refreshes. A sticky RefreshTaskEvent reloads the list, and a downward pull navigates back. An
 * AuthEvent opens AuthActivity and closes this screen.
 */
package com.fenvelin.user.ui;

import android.content.Intent;
import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvelin.user.R;
import com.fenvelin.user.base.SuperActivity;
import com.fenvelin.user.data.ApiClient;
import com.fenvelin.user.data.bean.WedTask;
import com.fenvelin.user.data.response.Resp;
import com.fenvelin.user.event.task.RefreshTaskEvent;
import com.fenvelin.user.event.account.AuthEvent;
import com.fenvelin.user.module.list.ListPresenter;
import com.fenvelin.user.view.ProgressDialog;
import com.fenvelin.user.view.RecyclerListView;
import com.fenvelin.user.view.RefreshView;
import com.fenvelin.user.view.TitleView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

public class UserTasksActivity extends SuperActivity {
    TaskAdapter taskAdapter;

    @Bind(R.id.title)
    TitleView titleView;

    @Bind(R.id.list)
    RecyclerListView listView;
    @Bind(R.id.refresh)
    RefreshView refreshView;
    ListPresenter<WedTask> refreshHelper;

    final int typeOverdue = 3;
    final int typeUnfinished = 2;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AuthEvent event) {
        navigateTo(AuthActivity.class);
        finish();
    }

    /**
     * The status sent is 0 when finished is true and 1 otherwise. On success the task takes the
     * requested state; on error it is set to the other state. Both paths redraw the row through
     * taskAdapter.refresh(task) and dismiss the dialog. Because onError is overridden, no error
     * toast is shown.
     */
    void updateTaskStatus(final WedTask task, final boolean finished) {
        final ProgressDialog dialog = new ProgressDialog(activity);
        Observable<Resp<Void>> observable = ApiClient.task.updateStatus(task.getTaskId(), finished ? 0 : 1);
        new LoadingRequest<Void>(observable) {
            @Override
            protected void onError(Throwable throwable) {
                if (finished) task.setUnfinished(); else task.setCompleted();
                taskAdapter.refresh(task);
                dialog.dismiss();
            }

            @Override
            protected void onSuccess(Void result) {
                if (finished) task.setCompleted(); else task.setUnfinished();
                taskAdapter.refresh(task);
                dialog.dismiss();
            }
        }.execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_tasks);
        ButterKnife.bind(this);
        taskAdapter = new TaskAdapter(this);
        // The presenter takes the adapter and the refresh view, so both must exist before this
        // line.
        refreshHelper = new ListPresenter<>(taskAdapter, refreshView, null);
        listView.setAdapter(taskAdapter);
        // Rows cannot be selected on this screen.
        taskAdapter.setSelectable(false);

        refreshView.setRefreshListener(new RefreshView.OnRefreshListener() {
            @Override
            public void onRefresh(int direction) {
                // Only DIRECTION_DOWN is handled; any other direction does nothing.
                if (direction == RefreshView.DIRECTION_DOWN) navigateBack();
            }
        });
        onNewIntent(getIntent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(RefreshTaskEvent event) {
        if(refreshHelper != null) refreshHelper.refresh();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Without a "WedTaskList" extra the intent is ignored and the current list stays.
        ArrayList<WedTask> taskList = intent.getParcelableArrayListExtra("WedTaskList");
        if(taskList != null) {
            int type = intent.getIntExtra("type", 0);
            String userServiceId = intent.getStringExtra("userServiceId");
            // Type 0 and type 1 each have their own title. Any other value, 2 or 3 for example,
            // gets the third title, and the same type goes into TaskDataSource.
            titleView.setTitle(type == 0 ? "\u5df2\u5b8c\u6210\u4efb\u52a1" :
                    (type == 1 ? "\u672a\u5b8c\u6210\u4efb\u52a1" : "\u5ef6\u671f\u7684\u4efb\u52a1"));
            refreshHelper.setDataSource(new TaskDataSource(type, userServiceId, taskList));
            refreshHelper.refresh();
        }
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd(getPageName());
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart(getPageName());
        super.onResume();
    }
}
