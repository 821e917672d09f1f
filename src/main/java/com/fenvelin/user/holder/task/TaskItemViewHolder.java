/*
 * Shows one WedTask as a list row. bind maps the task's flags to one of three states, and
 * updateState sets the date and action-button visibility, the colored dot and the checkbox image
 * for that state. Dot shapes and checkbox drawables are built on first use and cached in the
 * holder, so rebinding a recycled holder reuses them, while the date formatter is static and
 * shared by every instance. Clicks on the whole row, the action button and the checkbox go to
 * listener objects that each receive this holder.
 */
package com.fenvelin.user.holder.task;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.fenvelin.user.R;
import com.fenvelin.user.base.BaseViewHolder;
import com.fenvelin.user.data.bean.WedTask;

import fenvelin.util.ViewStyler;
import fenvelin.drawable.DrawableBuilder;
import fenvelin.drawable.ShapeBuilder;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TaskItemViewHolder extends BaseViewHolder {

    /**
     * Created on the first getDateFormat call and then shared by all instances, with a
     * year-month-day pattern.
     */
    static SimpleDateFormat dateFormat;

    @Bind(R.id.viewDot)
    View viewDot;
    @Bind(R.id.textName)
    TextView textName;
    @Bind(R.id.checkBox)
    ImageButton checkBox;
    @Bind(R.id.textDate)
    TextView textDate;
    @Bind(R.id.btnAction)
    Button btnAction;

    WedTask task;

    TaskItemListener listener;

    /**
     * Each shape is created on first request and reused on every later updateState call.
     */
    ShapeBuilder pendingDot, delayDot, completeDot;
    StateListDrawable pendingCheckDrawable, completeCheckDrawable;

    /**
     * The constructor body dereferences btnAction and checkBox, so these fields must already be
     * bound when it runs.
     */
    public TaskItemViewHolder(View view) {
        super(view);

        ViewStyler.applyStyle(btnAction, -1, view.getResources().getColor(R.color.red), 4);

        view.setOnClickListener(new ItemClickListener(this));
        btnAction.setOnClickListener(new ActionClickListener(this));
        checkBox.setOnClickListener(new CheckClickListener(this));
    }

    public static TaskItemViewHolder create(ViewGroup parent) {
        return new TaskItemViewHolder(inflate(R.layout.view_task_item, parent));
    }

    /**
     * Uses one pressed drawable for both the pressed and selected states, and returns the cached
     * instance after the first build.
     */
    private StateListDrawable buildCompleteCheckDrawable() {
        if ( completeCheckDrawable != null ) {
            return completeCheckDrawable;
        }
        DrawableBuilder builder = new DrawableBuilder();
        Drawable pressed = getResources().getDrawable(R.drawable.bg_checkbox_task_complete_pressed);
        builder.setPressed(pressed);
        builder.setSelected(pressed);
        builder.setNormal(getResources().getDrawable(R.drawable.bg_checkbox_task_complete));
        completeCheckDrawable = builder.build();
        return completeCheckDrawable;
    }

    private StateListDrawable buildPendingCheckDrawable() {
        if ( pendingCheckDrawable != null ) {
            return pendingCheckDrawable;
        }
        DrawableBuilder builder = new DrawableBuilder();
        Drawable pressed = getResources().getDrawable(R.drawable.bg_checkbox_task_pending_pressed);
        builder.setPressed(pressed);
        builder.setSelected(pressed);
        builder.setNormal(getResources().getDrawable(R.drawable.bg_checkbox_task_pending));
        pendingCheckDrawable = builder.build();
        return pendingCheckDrawable;
    }

    /**
     * Unlike the other two dots, this fill is a literal int rather than a color resource.
     */
    public ShapeBuilder getPendingDot() {
        if ( pendingDot != null ) {
            return pendingDot;
        }
        pendingDot = new ShapeBuilder();
        pendingDot.setFillColor(-2369062);
        return pendingDot;
    }

    public ShapeBuilder getDelayDot() {
        if ( delayDot != null ) {
            return delayDot;
        }
        delayDot = new ShapeBuilder();
        // The color is read through viewDot, so the views must be bound before the first call.
        delayDot.setFillColor(viewDot.getResources().getColor(R.color.green_special));
        return delayDot;
    }

    public ShapeBuilder getCompleteDot() {
        if ( completeDot != null ) {
            return completeDot;
        }
        completeDot = new ShapeBuilder();
        completeDot.setFillColor(viewDot.getResources().getColor(R.color.green_normal));
        return completeDot;
    }



    SimpleDateFormat getDateFormat() {
        if ( dateFormat == null ) {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        }
        return dateFormat;
    }

    /**
     * Completion is checked before delay, so a task flagged both complete and delayed is shown as
     * complete. The action button is set in the other two branches because updateState only
     * touches it for state 2, and on a recycled holder this resets whatever the previous task
     * left.
     */
    public void bind(WedTask task) {
        this.task = task;
        if ( task.isComplete() ) {
            updateState(2);
        } else if ( task.isDelay() ) {
            updateState(1);
            btnAction.setVisibility(task.isInvitationTask() ? View.VISIBLE : View.GONE);
            // The end date is only written for delayed tasks; the other states hide textDate, so
            // stale text from an earlier task does not show.
            textDate.setText(getDateFormat().format(new Date(task.getEndDate())));
        } else {
            updateState(0);
            btnAction.setVisibility(task.isInvitationTask() ? View.VISIBLE : View.GONE);
        }
        textName.setText(task.getTaskName());
    }

    public void setListener(TaskItemListener listener) {
        this.listener = listener;
    }

    // state: 0 pending, 1 delayed, 2 complete
    public void updateState(int state) {
        // Each switch handles one aspect of the row. A state outside 0 to 2 matches no case and
        // leaves the views unchanged.
        switch (state) {
            case 0:
                textDate.setVisibility(View.GONE);
                break;
            case 1:
                textDate.setVisibility(View.VISIBLE);
                break;
            case 2:
                textDate.setVisibility(View.GONE);
                btnAction.setVisibility(View.GONE);
                break;
        }

        switch (state) {
            case 0:
                viewDot.setBackgroundDrawable(getPendingDot());
                break;
            case 1:
                viewDot.setBackgroundDrawable(getDelayDot());
                break;
            case 2:
                viewDot.setBackgroundDrawable(getCompleteDot());
                break;
        }

        // Pending and delayed rows share the pending checkbox image.
        switch (state) {
            case 0:
            case 1:
                checkBox.setImageDrawable(buildPendingCheckDrawable());
                break;
            case 2:
                checkBox.setImageDrawable(buildCompleteCheckDrawable());
                break;
        }
    }

}
