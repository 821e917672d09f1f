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
import com.fenvelin.user.data.bean.CaseCollect;

import fenvelin.toolkit.DimenUtil;

/**
 * A favorite case row: the case's picture and theme, built in code. A long press hands the row's
 * case to the listener.
 */
public class CollectCaseViewHolder extends BaseHolder {

    ImageView imageView;
    TextView textTheme;
    CaseCollect data;
    ActionListener actionListener;

    private CollectCaseViewHolder(View itemView) {
        super(itemView);
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (actionListener != null && data != null)
                    actionListener.longClick(CollectCaseViewHolder.this, data);
                return true;
            }
        });
    }

    public static CollectCaseViewHolder create(ViewGroup parent) {
        LinearLayout view = new LinearLayout(parent.getContext());
        view.setOrientation(LinearLayout.HORIZONTAL);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setBackgroundColor(0xffffffff);
        int padding = DimenUtil.dp2pxInt(10);
        view.setPadding(padding, padding, padding, padding);
        ImageView img = new ImageView(parent.getContext());
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.addView(img, new LinearLayout.LayoutParams(DimenUtil.dp2pxInt(100), DimenUtil.dp2pxInt(70)));
        TextView text = new TextView(parent.getContext());
        text.setTextSize(15);
        text.setTextColor(0xff333333);
        text.setPadding(padding, 0, 0, 0);
        view.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        CollectCaseViewHolder holder = new CollectCaseViewHolder(view);
        holder.imageView = img;
        holder.textTheme = text;
        return holder;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void bind(CaseCollect data) {
        this.data = data;
        textTheme.setText(data.getTheme());
        Glide.with(getContext()).load(data.getDisplayImage()).into(imageView);
    }

    public interface ActionListener {

        void longClick(Holder holder, CaseCollect data);

    }
}
