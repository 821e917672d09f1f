package com.fenvelin.user.ui;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvelin.user.base.RecyclerAdapter;
import com.fenvelin.user.data.bean.TeamInfo;
import com.fenvelin.user.data.bean.TeamTask;
import com.fenvelin.user.module.list.ListPresenter;
import com.fenvelin.user.module.loader.DataSource;

/**
 * The team detail's rows: the team's header (avatar, name, vocation, progress), then one row per
 * task of the team. A task counts as done unless it is TASK_NORMAL or TASK_DELAY, as its row
 * shows it.
 */
class TeamAdapter extends RecyclerAdapter<TeamTask> implements ListPresenter.Bindable<TeamTask> {

    final TeamActivity activity;
    TeamInfo teamInfo;
    DataSource<TeamTask> dataSource;

    TeamAdapter(TeamActivity activity) {
        this.activity = activity;
    }

    void setTeamInfo(TeamInfo teamInfo) {
        this.teamInfo = teamInfo;
        notifyDataSetChanged();
    }

    @Override
    public void setDataSource(DataSource<TeamTask> dataSource) {
        this.dataSource = dataSource;
    }

    int doneCount() {
        int done = 0;
        for (TeamTask task : dataSource.getItems()) {
            if (!"TASK_NORMAL".equals(task.getStatus()) && !"TASK_DELAY".equals(task.getStatus())) {
                done++;
            }
        }
        return done;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == 0 ? activity.new HeaderViewHolder(parent) : activity.new TaskViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            // The header waits for the tasks, which its progress counts.
            if (dataSource != null) {
                ((TeamActivity.HeaderViewHolder) holder).bindTeam(teamInfo, dataSource, doneCount());
            }
        } else {
            ((TeamActivity.TaskViewHolder) holder).bindTask(dataSource.getItems().get(position - 1));
        }
    }

    @Override
    public int getItemCount() {
        return dataSource == null ? 1 : dataSource.getCount() + 1;
    }
}
