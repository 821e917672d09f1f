/*
 * Shows tasks in two sections, unfinished then completed, each led by a title row that shows its
 * count, with an optional loading row at position 0 that also acts as a retry button. The section
 * sizes from getUnfinishedSize and getCompletedSize include the title row, and every
 * start-position helper adds the loading row when it is shown. View types are 4 for loading, 0 and
 * 3 for the two titles, and 1 and 2 for unfinished and completed tasks. setWedTaskInfo stores the
 * two lists from the info, and change, finish and clear then edit those lists in place while
 * sending row-level notices.
 */
package com.fenvelin.user.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvelin.user.BaseHolder;
import com.fenvelin.user.data.bean.WedTask;
import com.fenvelin.user.data.bean.WedTaskInfo;
import com.fenvelin.user.holder.TaskItemViewHolder;

import fenvelin.toolkit.DimenUtil;

import java.util.ArrayList;
import java.util.Date;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public class TaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    WedTaskInfo wedTaskInfo;
    ArrayList<WedTask> unfinished;
    ArrayList<WedTask> completeTasks;
    boolean isLoading = false;
    /**
     * Text of the loading row; setLoadingText rebinds row 0 to show a new value.
     */
    String loadingText = "获取数据中...";
    final TaskItemViewHolder.ActionListener actionListener;

    public TaskAdapter(TaskItemViewHolder.ActionListener actionListener){
        this.actionListener = actionListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType){
            case 0: case 3: {
                return TaskSubTitleViewHolder.create(parent);
            }
            case 1: case 2: {
                TaskItemViewHolder holder = TaskItemViewHolder.create(parent);
                holder.setActionListener(actionListener);
                return holder;
            }
            case 4: {
                TextView view = new TextView(parent.getContext());
                RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
                view.setLayoutParams(layoutParams);
                view.setGravity(Gravity.CENTER);
                view.setTextSize(16);
                view.setTextColor(0xFF999999);
                view.setText(loadingText);
                int padding = DimenUtil.dp2pxInt(15);
                view.setPadding(0, padding, 0, padding);
                // Tapping the loading row asks the listener to retry, so the same row serves as
                // the error and retry prompt.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(actionListener != null){
                            actionListener.retry();
                        }
                    }
                });
                RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {};
                return holder;
            }

        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType){
            case 0: {
                TaskSubTitleViewHolder titleViewHolder = (TaskSubTitleViewHolder) holder;
                // getUnfinishedSize counts the title row, so subtracting one gives the number of
                // tasks.
                String text = "待完成" +  + (getUnfinishedSize() - 1) + "项";
                titleViewHolder.set(text);
                return;
            }
            case 1: { // 正常的流程Item样式
                TaskItemViewHolder itemViewHolder = (TaskItemViewHolder) holder;
                itemViewHolder.setStyleEnable(unfinished.get(position - getUnfinishedStartPosition()));
                return;
            }
            case 2: {
                TaskItemViewHolder itemViewHolder = (TaskItemViewHolder) holder;
                itemViewHolder.setStyleDisable(completeTasks.get(position - getCompletedStartPosition()));
                return;
            }
            case 3: {
                TaskSubTitleViewHolder titleViewHolder = (TaskSubTitleViewHolder) holder;
                // Same title-row correction as the unfinished title.
                String text = "已完成" +  + (getCompletedSize() - 1) + "项";
                titleViewHolder.set(text);
                return;
            }
            case 4: {
                TextView view = (TextView) holder.itemView;
                view.setText(loadingText);
                return;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Both section sizes already include their title rows.
        int i = getUnfinishedSize() + getCompletedSize();
        return isLoading ? i + 1 : i;
    }

    @Override
    public int getItemViewType(int position) {
        // With loading on, two unfinished and three completed tasks there are 8 rows: row 0 is
        // type 4, row 1 is type 0, rows 2 and 3 are type 1, row 4 is type 3, and rows 5 to 7 are
        // type 2.
        if(isLoading) {
            if(position == 0){
                return 4;
            }else if(position == 1) {
                if(hasUnfinished()) {
                    return 0;
                }
            }
        }else {
            if(position == 0){
                if(hasUnfinished()) {
                    return 0;
                }
                // hasCompleted must be true now!
            }
        }
        // Row of the completed title, just past the loading row and the unfinished section; with
        // no unfinished tasks and no loading row it is 0, which covers the fall-through above.
        int completedTitle = getUnfinishedSize() + (isLoading ? 1 : 0);
        if(position == completedTitle){
            return 3;
        }
        return position > completedTitle ? 2 : 1;
    }

    /**
     * The unfinished list is kept in ascending end-time order. The task is placed after the last
     * one with an earlier deadline, which puts it ahead of any task with an equal deadline. List
     * index i+1 is adapter row getUnfinishedStartPosition() + i + 1 because of the title and loading
     * rows; position is the task's adapter row.
     */
    public void change(int position, WedTask wedTask){
        // Turns the adapter row into a list index; with end dates [1,3,5] at rows 1 to 3, changing
        // row 1 to date 4 gives [3,5], then inserts at index 1 and moves row 1 to row 2.
        int index = position - getUnfinishedStartPosition();
        unfinished.remove(index);
        boolean moved = false;
        for(int i = unfinished.size() - 1; i >= 0; --i){
            WedTask task = unfinished.get(i);
            long deadline = task.getEndDate();
            if(deadline >= wedTask.getEndDate()){
                continue;
            }
            unfinished.add(i+1, wedTask);
            int target = getUnfinishedStartPosition() + i + 1;
            if(target != position) notifyItemMoved(position, target);
            // The moved row is rebound because the task's contents may have changed, not just its
            // place.
            notifyItemChanged(target);
            moved = true;
            break;
        }
        // If no task has an earlier deadline, the task goes to the front.
        if(!moved) {
            unfinished.add(0, wedTask);
            if(getUnfinishedStartPosition() != position) notifyItemMoved(position, getUnfinishedStartPosition());
            notifyItemChanged(getUnfinishedStartPosition());
        }
    }
    public void finish(WedTask wedTask){
        // indexOf uses equals; a task not in the unfinished list is ignored.
        int i = unfinished.indexOf(wedTask);
        if(i < 0) return;
        int oldUnfinishedSize = getUnfinishedSize();
        unfinished.remove(i);
        if(hasUnfinished()){
            // Other unfinished tasks remain, so only the task row goes, and the title just above
            // it is rebound to update its count.
            notifyItemRemoved(getUnfinishedStartPosition() + i);
            // the title row above shows the count
            notifyItemChanged(getUnfinishedStartPosition() - 1);
        }else {
            // The last unfinished task is gone, so its row and the title row go together;
            // oldUnfinishedSize is 2 here.
            notifyItemRangeRemoved(getUnfinishedStartPosition(), oldUnfinishedSize);
        }
        int oldCompleteSize = getCompletedSize();
        completeTasks.add(0, wedTask);
        int newCompleteSize = getCompletedSize();
        // change is 1 when the completed section already existed and 2 when it is new, since the
        // title row appears too.
        int change = newCompleteSize - oldCompleteSize;
        if(change == 1){
            notifyItemInserted(getCompletedStartPosition());
            notifyItemChanged(getCompletedStartPosition() - 1);
        }else{
            // A new section inserts the title and the task, starting at the title row.
            notifyItemRangeInserted(getCompletedStartPosition() - 1, change);
        }
    }
    public void clear() {
        int itemCount = getItemCount();
        if(itemCount != 0){
            if(unfinished!=null) unfinished.clear();
            if(completeTasks != null){
                completeTasks.clear();
                // The loading row at position 0 is kept, so the removed range starts after it and
                // leaves it out of the count.
                notifyItemRangeRemoved(isLoading ? 1 : 0, isLoading ? itemCount - 1 : itemCount);
            }
        }
    }
    public void setWedTaskInfo(WedTaskInfo info){
        wedTaskInfo = info;
        unfinished = info.getUnfinished();
        completeTasks = info.getCompleteTasks();
    }
    boolean hasUnfinished(){
        return unfinished != null && !unfinished.isEmpty();
    }
    int getUnfinishedSize(){
        return hasUnfinished() ? unfinished.size() + 1 : 0;
    }
    /**
     * First unfinished task row: after the loading row if shown and after the section title.
     */
    int getUnfinishedStartPosition(){
        if(hasUnfinished()){
            return (isLoading ? 1 : 0) + 1;
        }else {
            return isLoading ? 1 : 0;
        }
    }
    int getCompletedSize(){
        return hasCompleted() ? completeTasks.size() + 1 : 0;
    }
    boolean hasCompleted(){
        return completeTasks != null && !completeTasks.isEmpty();
    }
    /**
     * First completed task row: after the loading row, the whole unfinished section and the
     * completed title.
     */
    int getCompletedStartPosition(){
        return (isLoading ? 1 : 0) + getUnfinishedSize() + (hasCompleted() ? 1 : 0);
    }

    public void setLoadingText(String loadingText) {
        this.loadingText = loadingText;
        if(isLoading) {
            // The loading row is always row 0, so rebinding it shows the new text.
            notifyItemChanged(0);
        }
    }

    public void setIsLoading(String text, boolean isloading){
        // The row is inserted first, so the text change that follows rebinds an existing row 0.
        setIsLoading(isloading);
        setLoadingText(text);
    }

    public void setIsLoading(boolean isLoading) {
        if(this.isLoading != isLoading) {
            this.isLoading = isLoading;
            // Inserting or removing row 0 shifts every other row by one, which the position
            // helpers account for through isLoading.
            if (isLoading) {
                notifyItemInserted(0);
            } else {
                notifyItemRemoved(0);
            }
        }
    }

    /**
     * Title row for both sections; the text set in create is a placeholder that onBindViewHolder
     * replaces with the real count.
     */
    static class TaskSubTitleViewHolder extends BaseHolder {

        public TaskSubTitleViewHolder(View view){
            super(view);
        }

        static TaskSubTitleViewHolder create(ViewGroup parent) {
            TextView textView = new TextView(parent.getContext());
            textView.setText("待完成10项");
            textView.setTextSize(14);
            textView.setTextColor(0xFFB2B2B2);
            int padding = DimenUtil.dp2pxInt(10);
            textView.setPadding(padding, padding, padding, padding);

            return new TaskSubTitleViewHolder(textView);
        }

        public void set(String text){
            ((TextView)itemView).setText(text);
        }
    }
}
