/*
 * Base for favorite rows whose view is built in code rather than inflated. row() makes a
 * horizontal LinearLayout holding an image and then a text, and the constructor takes both back by
 * child index. Subclasses pick the picture size and, in bind, call show with the favorite, its
 * name and its image path. show keeps the favorite so the long-press handler can pass it to the
 * Listener set through setActionListener.
 */
package com.fenvelin.user.holder;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenvelin.user.BaseHolder;
import com.fenvelin.user.Holder;
import com.fenvelin.user.util.ImageUrls;

import fenvelin.toolkit.DimenUtil;

/**
 * A favorite row built in code: a picture and a name. A long press hands the row's favorite to
 * the listener.
 */
public abstract class CollectViewHolder<T> extends BaseHolder {

    final ImageView imageView;
    final TextView textName;
    T data;
    Listener<T> actionListener;

    CollectViewHolder(ViewGroup parent, int imageWidthDp, int imageHeightDp) {
        super(row(parent.getContext(), imageWidthDp, imageHeightDp));
        LinearLayout row = (LinearLayout) itemView;
        // Index 0 is the image and 1 the text, the order in which row() adds them; changing that
        // order breaks these casts.
        imageView = (ImageView) row.getChildAt(0);
        textName = (TextView) row.getChildAt(1);
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (actionListener != null && data != null)
                    actionListener.longClick(CollectViewHolder.this, data);
                // Returns true even without a listener or data, so every long press is consumed
                // and no click follows it.
                return true;
            }
        });
    }

    private static LinearLayout row(Context context, int imageWidthDp, int imageHeightDp) {
        LinearLayout view = new LinearLayout(context);
        // RecyclerView.LayoutParams because the row is the item view itself: full width, height of
        // its content.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setOrientation(LinearLayout.HORIZONTAL);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setBackgroundColor(0xffffffff);
        // 10 dp of padding is used on all sides of the row and again as the gap before the name.
        int padding = DimenUtil.dp2pxInt(10);
        view.setPadding(padding, padding, padding, padding);
        ImageView img = new ImageView(context);
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.addView(img, new LinearLayout.LayoutParams(DimenUtil.dp2pxInt(imageWidthDp), DimenUtil.dp2pxInt(imageHeightDp)));
        TextView text = new TextView(context);
        text.setTextSize(15);
        text.setTextColor(0xff333333);
        text.setPadding(padding, 0, 0, 0);
        // Width 0 with weight 1 gives the name all the width the picture leaves.
        view.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return view;
    }

    public void setActionListener(Listener<T> actionListener) {
        this.actionListener = actionListener;
    }

    public abstract void bind(T data);

    void show(T data, String name, String image) {
        // Stored for the long-press handler; a row that was never shown passes nothing.
        this.data = data;
        textName.setText(name);
        // The stored path is expanded by ImageUrls.fullUrl before Glide loads it into the picture.
        Glide.with(getContext()).load(ImageUrls.fullUrl(image)).into(imageView);
    }

    public interface Listener<T> {

        void longClick(Holder holder, T data);

    }
}
