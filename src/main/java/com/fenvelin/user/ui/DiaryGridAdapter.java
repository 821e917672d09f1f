/*
 * Builds each grid tile in code, with no layout file: a white vertical card holding a cropped
 * picture, up to three lines of text and the writer's name aligned to the end. The presenter
 * supplies the items through setDataSource, and insert puts a new entry at position 0 of that same
 * list. Binding fills the three views from one DiaryEventInfo and sets a click that opens it in
 * DiaryEventActivity.
 */
package com.fenvelin.user.ui;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenvelin.user.base.RecyclerAdapter;
import com.fenvelin.user.data.bean.DiaryEvent;
import com.fenvelin.user.data.bean.DiaryEventInfo;
import com.fenvelin.user.module.list.ListPresenter;
import com.fenvelin.user.module.loader.DataSource;
import com.fenvelin.user.util.ImageUrls;

import fenvelin.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The discover tab's grid of diary entries: the first picture, the text and the writer. A tap
 * opens the entry; a new entry of the user's goes first.
 */
class DiaryGridAdapter extends RecyclerAdapter<DiaryEventInfo> implements ListPresenter.Bindable<DiaryEventInfo> {

    final DescFragment fragment;
    /**
     * Starts empty so the count is 0 before data arrives. Afterwards it holds whatever list
     * getItems returned, and insert adds to that list directly.
     */
    List<DiaryEventInfo> items = new ArrayList<>();

    DiaryGridAdapter(DescFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void setDataSource(DataSource<DiaryEventInfo> dataSource) {
        items = dataSource.getItems();
    }

    void insert(DiaryEventInfo info) {
        // Notifying a single insertion keeps the views of the existing tiles, and every later
        // item's position moves up by one.
        items.add(0, info);
        notifyItemInserted(0);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout tile = new LinearLayout(parent.getContext());
        tile.setOrientation(LinearLayout.VERTICAL);
        tile.setBackgroundColor(Color.WHITE);
        // 4dp on every side, so neighbouring tiles sit 8dp apart.
        int margin = DensityUtil.dpToPx(4);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(margin, margin, margin, margin);
        tile.setLayoutParams(lp);

        ImageView image = new ImageView(parent.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // With adjustViewBounds and a wrap_content height, the picture's aspect ratio sets the
        // image height, so tiles can differ in height.
        image.setAdjustViewBounds(true);
        tile.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        int padding = DensityUtil.dpToPx(8);
        TextView text = new TextView(parent.getContext());
        text.setTextSize(14);
        text.setTextColor(0xFF555555);
        text.setMaxLines(3);
        text.setEllipsize(TextUtils.TruncateAt.END);
        text.setPadding(padding, padding, padding, 0);
        tile.addView(text);

        TextView name = new TextView(parent.getContext());
        name.setTextSize(12);
        name.setTextColor(0xFF9B9B9B);
        name.setGravity(Gravity.END);
        // Half of the 8dp padding, 4dp, goes above the name and the full 8dp below it.
        name.setPadding(padding, padding / 2, padding, padding);
        tile.addView(name);
        return new TileHolder(tile, image, text, name);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final DiaryEventInfo info = items.get(position);
        TileHolder tile = (TileHolder) holder;
        DiaryEvent event = info.getEvent();
        // A null event, a null picture list or an empty one all leave picture null; only the first
        // picture is shown.
        String picture = event == null || event.getPictures() == null || event.getPictures().isEmpty()
                ? null : event.getPictures().get(0).getFile();
        // GONE frees the image's space. A recycled holder may arrive hidden, so the other branch
        // must set VISIBLE again.
        if (picture == null) {
            tile.image.setVisibility(View.GONE);
        } else {
            tile.image.setVisibility(View.VISIBLE);
            Glide.with(tile.image.getContext()).load(ImageUrls.resize(picture, fragment.itemWidth)).into(tile.image);
        }
        tile.text.setText(event == null ? null : event.getText());
        tile.name.setText(info.getUser() == null ? null : info.getUser().getNickName());
        // A new listener is set on each bind, so a recycled tile opens the entry it now shows.
        tile.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DiaryEventActivity.startEvent(v.getContext(), info);
            }
        });
    }

    static class TileHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView text;
        final TextView name;

        TileHolder(View itemView, ImageView image, TextView text, TextView name) {
            super(itemView);
            this.image = image;
            this.text = text;
            this.name = name;
        }
    }
}
