package com.fenvelin.user.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvelin.user.data.bean.WedTask;
import com.fenvelin.user.holder.task.TaskItemListener;
import com.fenvelin.user.holder.task.TaskItemViewHolder;
import com.fenvelin.user.module.list.ListPresenter;
import com.fenvelin.user.module.loader.DataSource;

/**
 * The rows of UserTasksActivity: one task row per task the presenter gives. A tap on a row opens
 * the task, the action of an invitation task opens the invitation, and while the list is
 * selectable the check box toggles the task between done and not done.
 */
class TaskAdapter extends RecyclerView.Adapter<TaskItemViewHolder>
        implements ListPresenter.Bindable<WedTask>, TaskItemListener {

    final UserTasksActivity activity;
    DataSource<WedTask> dataSource;
    boolean selectable = true;

    TaskAdapter(UserTasksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setDataSource(DataSource<WedTask> dataSource) {
        this.dataSource = dataSource;
    }

    /** Whether the rows show their check boxes. */
    void setSelectable(boolean selectable) {
        this.selectable = selectable;
        notifyDataSetChanged();
    }

    /** Redraws the row of the task after its state changed. */
    void refresh(WedTask task) {
        int position = dataSource == null ? -1 : dataSource.getItems().indexOf(task);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    @Override
    public TaskItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TaskItemViewHolder holder = TaskItemViewHolder.create(parent);
        holder.setListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(TaskItemViewHolder holder, int position) {
        holder.bind(dataSource.getItems().get(position));
        holder.itemView.findViewById(com.fenvelin.user.R.id.checkbox).setVisibility(selectable ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return dataSource == null ? 0 : dataSource.getCount();
    }

    @Override
    public void onItemClick(TaskItemViewHolder holder, WedTask task) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("WedTask", task);
        activity.openActivity(TaskViewActivity.class, bundle);
    }

    @Override
    public void onActionClick(TaskItemViewHolder holder, WedTask task) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("WedTask", task);
        activity.openActivity(InviteActivity.class, bundle);
    }

    @Override
    public void onCheckClick(TaskItemViewHolder holder, WedTask task) {
        if (selectable) {
            activity.updateTaskStatus(task, !task.isComplete());
        }
    }
}
