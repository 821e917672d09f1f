package com.fenvelin.user.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenvelin.user.util.ImageUrls;

import fenvelin.util.DensityUtil;

/**
 * One favorite row: a picture and a name; a long press asks to remove it.
 */
class CollectItemHolder extends RecyclerView.ViewHolder {
    final ImageView imageView;
    final TextView textName;
    CollectDeleteListener deleteListener;

    CollectItemHolder(Context context) {
        super(new LinearLayout(context));
        LinearLayout row = (LinearLayout) itemView;
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setGravity(Gravity.CENTER_VERTICAL);
        int padding = DensityUtil.dp(10);
        row.setPadding(padding, padding, padding, padding);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        row.addView(imageView, DensityUtil.dp(60), DensityUtil.dp(60));
        textName = new TextView(context);
        textName.setPadding(padding, 0, 0, 0);
        row.addView(textName, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (deleteListener == null) return false;
                deleteListener.confirm();
                return true;
            }
        });
    }

    void bind(CollectActivity activity, String collectionId, String name, String image) {
        textName.setText(name);
        Glide.with(itemView.getContext()).load(ImageUrls.fullUrl(image)).into(imageView);
        deleteListener = new CollectDeleteListener(activity, collectionId);
    }
}
