package com.fenvelin.user.ui;

import com.fenvelin.user.data.bean.WedTask;
import com.fenvelin.user.module.loader.DataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * The tasks of one kind out of the list UserTasksActivity was given, all in one page: type 0 the
 * completed ones, 1 the unfinished ones, any other type the delayed ones (unfinished and late).
 * userServiceId names the wedding service the tasks belong to.
 */
class TaskDataSource implements DataSource<WedTask> {

    final int type;
    final String userServiceId;
    final ArrayList<WedTask> items = new ArrayList<>();

    TaskDataSource(int type, String userServiceId, ArrayList<WedTask> tasks) {
        this.type = type;
        this.userServiceId = userServiceId;
        for (WedTask task : tasks) {
            boolean keep = type == 0 ? task.isComplete()
                    : type == 1 ? !task.isComplete()
                    : !task.isComplete() && task.isDelay();
            if (keep) items.add(task);
        }
    }

    @Override
    public List<WedTask> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getTotalCount() {
        return items.size();
    }

    @Override
    public boolean hasMore() {
        return false;
    }
}
