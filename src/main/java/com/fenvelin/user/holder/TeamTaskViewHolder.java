/*
 * Shows one team task row in a list. create inflates the row, and the constructor styles the
 * overdue badge and attaches the row and action click listeners. bindPace then copies a TeamPace's
 * name, description, progress and end date into the views. The pace's status picks one of two
 * display states through setActionVisible, and each bind sets visibility and date color afresh, so
 * a recycled row does not keep the previous item's state.
 */
package com.fenvelin.user.holder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.fenvelin.user.R;
import com.fenvelin.user.base.BaseViewHolder;
import com.fenvelin.user.data.bean.TeamPace;
import com.fenvelin.user.util.DateUtil;
import com.fenvelin.user.util.ImageUrls;

import fenvelin.drawable.ShapeBuilder;
import fenvelin.util.DensityUtil;

public class TeamTaskViewHolder extends BaseViewHolder {

    @Bind(R.id.text_service)
    TextView textService;
    @Bind(R.id.text_action)
    TextView textAction;
    @Bind(R.id.img_avatar)
    ImageView imgAvatar;
    @Bind(R.id.text_task)
    TextView textTask;
    @Bind(R.id.text_date)
    TextView textDate;
    @Bind(R.id.text_overdue)
    TextView textOverdue;
    @Bind(R.id.text_progress)
    TextView textProgress;
    @Bind(R.id.progress)
    ProgressBar progress;

    public TeamTaskViewHolder(View itemView) {
        super(itemView);

        // The bound fields are read right after super returns, so the base constructor must
        // already have filled them.
        itemView.setOnClickListener(new TaskItemClickListener(this));
        ShapeBuilder builder = new ShapeBuilder();
        // -1 is the color int 0xFFFFFFFF, opaque white; the badge gets a white fill with 4dp
        // rounded corners and a red outline of width 2.
        builder.setFillColor(-1);
        builder.setCornerRadius(DensityUtil.dp2px(4.0F));
        builder.setStroke(2.0F, itemView.getResources().getColor(R.color.colorActionRed));
        textOverdue.setBackgroundDrawable(builder);
        textAction.setOnClickListener(new ActionClickListener(this));
    }

    /**
     * Item from the latest bindPace call; null until the first bind.
     */
    TeamPace pace;

    public void bindPace(TeamPace pace) {
        this.pace = pace;
        // Only a TASK_DELAY status loads the avatar; for other statuses the image view is hidden,
        // so an image left from an earlier item is not seen.
        if ("TASK_DELAY".equals(pace.getStatus())) {
            setActionVisible(1);
            Glide.with(getContext()).load(ImageUrls.thumbnail(pace.getTeamVO().getAvator())).into(imgAvatar);
        } else {
            setActionVisible(0);
        }
        textService.setText(pace.getTaskName());
        textTask.setText(pace.getTaskDesc());
        // Max is set before progress because setProgress clamps to the current max; with an old
        // max of 2, a new value of 3 would be cut to 2. For 3 of 5 done, the label reads 服务进度:3/5.
        progress.setMax(pace.getTaskNumAll());
        progress.setProgress(pace.getCompleteTaskNum());
        textProgress.setText("服务进度:" + pace.getCompleteTaskNum() + "/" + pace.getTaskNumAll());
        textDate.setText(DateUtil.format("yyyy-MM-dd", pace.getEndDate()));
    }

    // 1 shows the overdue action and highlights the date, 0 hides them
    public void setActionVisible(int state) {
        // Any other state value matches no case and leaves the views as they are.
        switch (state) {
            case 0:
                textAction.setVisibility(View.GONE);
                imgAvatar.setVisibility(View.GONE);
                textOverdue.setVisibility(View.GONE);
                textDate.setTextColor(textDate.getResources().getColor(R.color.gray_light));
                break;
            case 1:
                textAction.setVisibility(View.VISIBLE);
                imgAvatar.setVisibility(View.VISIBLE);
                textOverdue.setVisibility(View.VISIBLE);
                textDate.setTextColor(textDate.getResources().getColor(R.color.colorActionRed));
                break;
        }
    }

    public static RecyclerView.ViewHolder create(ViewGroup parent) {
        return new TeamTaskViewHolder(inflate(R.layout.item_team_task, parent));
    }
}
