package com.fenvelin.user.holder;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenvelin.user.BaseHolder;
import com.fenvelin.user.Holder;
import com.fenvelin.user.data.bean.TeamCollect;

import fenvelin.toolkit.DimenUtil;

/**
 * A favorite shop row: the shop's avatar and name, built in code. A long press hands the row's
 * shop to the listener.
 */
public class CollectTeamViewHolder extends BaseHolder {

    ImageView imageView;
    TextView textName;
    TeamCollect data;
    ActionListener actionListener;

    private CollectTeamViewHolder(View itemView) {
        super(itemView);
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (actionListener != null && data != null)
                    actionListener.longClick(CollectTeamViewHolder.this, data);
                return true;
            }
        });
    }

    public static CollectTeamViewHolder create(ViewGroup parent) {
        LinearLayout view = new LinearLayout(parent.getContext());
        view.setOrientation(LinearLayout.HORIZONTAL);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setBackgroundColor(0xffffffff);
        int padding = DimenUtil.dp2pxInt(10);
        view.setPadding(padding, padding, padding, padding);
        ImageView img = new ImageView(parent.getContext());
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.addView(img, new LinearLayout.LayoutParams(DimenUtil.dp2pxInt(50), DimenUtil.dp2pxInt(50)));
        TextView text = new TextView(parent.getContext());
        text.setTextSize(15);
        text.setTextColor(0xff333333);
        text.setPadding(padding, 0, 0, 0);
        view.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        CollectTeamViewHolder holder = new CollectTeamViewHolder(view);
        holder.imageView = img;
        holder.textName = text;
        return holder;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void bind(TeamCollect data) {
        this.data = data;
        textName.setText(data.getShopName());
        Glide.with(getContext()).load(data.getAvator()).into(imageView);
    }

    public interface ActionListener {

        void longClick(Holder holder, TeamCollect data);

    }
}
