/*
 * Drives the team detail's task list. The ListPresenter base receives the adapter, refresh view
 * and loader, and this class only adds a load listener. A successful load needs no extra step
 * here. A failure shows the exception's message, or a fixed network message when the message is
 * null.
 */
package com.fenvelin.user.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvelin.user.data.bean.TeamTask;
import com.fenvelin.user.module.list.ListPresenter;
import com.fenvelin.user.module.loader.DataSource;
import com.fenvelin.user.view.RefreshView;

/**
 * The team detail's list: the team's tasks from its loader; a failed load is told in a toast.
 */
class TeamPresenter extends ListPresenter<TeamTask> {

    final TeamActivity activity;

    TeamPresenter(final TeamActivity activity, RecyclerView.Adapter adapter, RefreshView refreshView, Object loader) {
        super(adapter, refreshView, loader);
        this.activity = activity;
        setOnLoadListener(new OnLoadListener<TeamTask>() {
            @Override
            public void onLoaded(DataSource<TeamTask> dataSource) {
            }

            @Override
            public void onLoadFailed(Exception e) {
                activity.showToast(e.getMessage() == null ? "网络错误，请稍后重试" : e.getMessage());
            }
        });
    }
}
