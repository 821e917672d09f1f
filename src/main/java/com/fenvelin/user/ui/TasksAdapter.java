/*
 * Reads the screen's tasks list directly for both the count and each row, so position n binds
 * element n. A change to that list shows only after the adapter is notified.
 */
package com.fenvelin.user.ui;

import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import com.fenvelin.user.base.ListAdapter;
import com.fenvelin.user.holder.TeamTaskViewHolder;

/**
 * The rows of TeamTasksActivity: one TeamTaskViewHolder per pace in the screen's filtered tasks.
 */
class TasksAdapter extends ListAdapter {

    final TeamTasksActivity activity;

    TasksAdapter(TeamTasksActivity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same holder type, whatever viewType is.
        return TeamTaskViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TeamTaskViewHolder) holder).bindPace(activity.tasks.get(position));
    }

    @Override
    public int getItemCount() {
        return activity.tasks.size();
    }
}
