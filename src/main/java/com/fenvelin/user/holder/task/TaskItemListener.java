package com.fenvelin.user.holder.task;

import com.fenvelin.user.data.bean.WedTask;

/**
 * What a task row reports: a tap on the row, on its action button (shown for invitation tasks)
 * and on its check box.
 */
public interface TaskItemListener {

    void onItemClick(TaskItemViewHolder holder, WedTask task);

    void onActionClick(TaskItemViewHolder holder, WedTask task);

    void onCheckClick(TaskItemViewHolder holder, WedTask task);
}
