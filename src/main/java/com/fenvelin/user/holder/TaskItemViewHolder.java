/*
 * Renders one task card in two modes. setStyleEnable shows the action buttons and labels the date
 * button by the day gap between the task's end date and now. setStyleDisable hides the buttons and
 * greys all text. Both store the task, so the two button listeners, wired once in the constructor,
 * can pass the holder and task to the ActionListener. Call setActionListener and one of the
 * setStyle methods before the buttons are tapped.
 */
package com.fenvelin.user.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvelin.user.BaseHolder;
import com.fenvelin.user.Holder;
import com.fenvelin.user.R;
import com.fenvelin.user.common.ButtonUtil;
import com.fenvelin.user.data.bean.WedTask;
import com.fenvelin.user.util.TimeBetween;

import fenvelin.toolkit.DimenUtil;
import fenvelin.uikit.RoundDrawable;
import fenvelin.viewkit.IconButton;

import java.text.SimpleDateFormat;

public class TaskItemViewHolder extends BaseHolder {

    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.text_end_date)
    TextView textEndDate;
    @Bind(R.id.text_text)
    TextView textText;
    @Bind(R.id.btn_modify_date)
    IconButton btnModifyDate;
    @Bind(R.id.btn_done)
    Button btnDone;
    @Bind(R.id.layout_buttons)
    LinearLayout layoutButtons;

    /**
     * Java runs field initializers after super(view), so getResources here runs on an already
     * constructed base holder.
     */
    final int redColor= getResources().getColor(R.color.colorPrimary);
    /**
     * SimpleDateFormat keeps mutable state, so this per-holder ThreadLocal gives each thread its
     * own instance.
     */
    ThreadLocal<SimpleDateFormat> sdf = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }
    };
    WedTask wedTask;
    ActionListener actionListener;

    public TaskItemViewHolder(View view) {
        super(view);
        // Fills the @Bind fields, and the styling and listeners below dereference them, so this
        // must come first.
        ButterKnife.bind(this,view);

        RoundDrawable drawable = new RoundDrawable();
        drawable.setFillColor(-1);
        drawable.setRadius(DimenUtil.dp2px(4));
        view.setBackgroundDrawable(drawable);
        setStrokeButtonStyle(btnDone, -1, redColor);

        btnModifyDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(actionListener!=null) {//就是改期
                    // Passes whatever task the last setStyle call stored, or null before any such
                    // call.
                    actionListener.onEditDate(TaskItemViewHolder.this, wedTask);
                }

            }
        });
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(actionListener!=null) {
                    actionListener.onFinish(TaskItemViewHolder.this, wedTask);
                }
            }
        });
    }

    public static TaskItemViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_task_item, parent, false);
        return new TaskItemViewHolder(view);
    }

    public void setStyleEnable(WedTask wedTask) {
        this.wedTask = wedTask;
        // Every visual property is reset on each call because the same holder may have been shown
        // in the disabled style before.
        layoutButtons.setVisibility(View.VISIBLE);

        textTitle.setTextColor(-13421773);
        textEndDate.setTextColor(-5066062);
        textText.setTextColor(-6579301);

        long taskTime=wedTask.getEndDate();
        textTitle.setText(wedTask.getTaskName());
        // Shows the end date followed by a suffix meaning "complete before".
        textEndDate.setText(sdf.get().format(taskTime)+"前完成");
        textText.setText(wedTask.getTaskDesc());
        long current = System.currentTimeMillis();
        // The branch below depends only on the sign and size of dayGap. For example, -3 gives the
        // sigh icon and a delayed-by-3-days label. 0 gives the bell and a finish-today label. 7
        // gives the bell and 7 days remaining. 15 or more gives a stroke-styled button with no
        // icon.
        long dayGap = TimeBetween.daysBetween(taskTime,current);
        if(dayGap<0) {
            ButtonUtil.setFillButtonStyle(btnModifyDate,getColorRes(R.color.colorPrimary),-1);
            btnModifyDate.setImageResource(R.mipmap.ic_sigh);
            // Negating turns the negative gap into a positive day count for the label.
            btnModifyDate.setText("延期"+(-dayGap)+"天");
        }
        else if(dayGap==0) {
            ButtonUtil.setFillButtonStyle(btnModifyDate,-98816,-1);
            btnModifyDate.setImageResource(R.mipmap.ic_bell);
            btnModifyDate.setText("今天完成");
        }else if(dayGap<15) {
            ButtonUtil.setFillButtonStyle(btnModifyDate,-98816,-1);
            btnModifyDate.setImageResource(R.mipmap.ic_bell);
            btnModifyDate.setText("剩余"+dayGap+"天");
        }
        else {
            ButtonUtil.setStrokeButtonStyle(btnModifyDate,-1,-9539717);
            // Clears any icon left from an earlier binding of this holder.
            btnModifyDate.setImageDrawable(null);
            btnModifyDate.setText("推迟完成");
        }
    }

    public void setStyleDisable(WedTask wedTask) {
        this.wedTask = wedTask;
        // GONE removes the buttons from layout, so they cannot be tapped in this mode.
        layoutButtons.setVisibility(View.GONE);

        textTitle.setTextColor(-5066062);
        textEndDate.setTextColor(-5066062);
        textText.setTextColor(-5066062);
        textTitle.setText(wedTask.getTaskName());
        textEndDate.setText(sdf.get().format(wedTask.getEndDate())+"前完成");
        textText.setText(wedTask.getTaskDesc());
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * onEditDate and onFinish receive this holder and the stored task from the two button clicks.
     */
    public interface ActionListener {
        void retry();
        void onEditDate(Holder holder, WedTask task);
        void onFinish(Holder holder,WedTask task);
    }

}
