/*
 * Builds an empty-state item in code: a default image centered above grey 17sp text, sized to the
 * parent's current size. The constructor is private, so create(parent) is the only way to get one,
 * and it fills imageView and textView before returning. setText replaces the default text.
 */
package com.fenvelin.user.holder;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvelin.user.BaseHolder;
import com.fenvelin.user.R;

import fenvelin.toolkit.DimenUtil;

public class EmptyViewHolder extends BaseHolder {

    ImageView imageView;
    TextView textView;

    private EmptyViewHolder(View itemView) {
        super(itemView);
    }

    public static EmptyViewHolder create(ViewGroup parent) {

        LinearLayout view = new LinearLayout(parent.getContext());
        view.setGravity(Gravity.CENTER);
        view.setOrientation(LinearLayout.VERTICAL);
        // The parent's current pixel width and height become fixed sizes. If the parent has not
        // been laid out yet, both are 0.
        view.setLayoutParams(new ViewGroup.LayoutParams(parent.getWidth(), parent.getHeight()));

        ImageView img = new ImageView(parent.getContext());
        img.setImageResource(R.mipmap.ic_img_def);
        view.addView(img);

        TextView text = new TextView(parent.getContext());
        text.setGravity(Gravity.CENTER);
        text.setText("暂无数据");
        text.setTextSize(17);
        text.setTextColor(0xffb9b9b9);
        // The 10dp top padding keeps the text apart from the image above it.
        text.setPadding(0, DimenUtil.dp2pxInt(10), 0, 0);
        view.addView(text);

        EmptyViewHolder holder = new EmptyViewHolder(view);
        holder.imageView = img;
        holder.textView = text;
        return holder;
    }

    public void setText(String txt) {
        textView.setText(txt);
    }
}
