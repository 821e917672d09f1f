/*
 * Supplies the module tiles of the home header. setModules replaces the whole list and redraws it,
 * and each bind gives a tile its banner and its two side margins by position.
 */
package com.fenvelin.user.ui;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvelin.user.data.bean.Banner;

import fenvelin.util.DensityUtil;

import java.util.ArrayList;

/**
 * The row of module tiles in the home header. The outer tiles keep 10dp to the edge, inner ones
 * 5dp on each side.
 */
class HeaderAdapter extends RecyclerView.Adapter<IndexFragment.CatViewHolder> {

    final IndexFragment fragment;
    ArrayList<Banner> modules = new ArrayList<>();

    HeaderAdapter(IndexFragment fragment) {
        this.fragment = fragment;
    }

    void setModules(ArrayList<Banner> modules) {
        // A null list becomes an empty one, so getItemCount and binding never see null.
        this.modules = modules == null ? new ArrayList<Banner>() : modules;
        notifyDataSetChanged();
    }

    @Override
    public IndexFragment.CatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new IndexFragment.CatViewHolder(fragment, parent);
    }

    @Override
    public void onBindViewHolder(IndexFragment.CatViewHolder holder, int position) {
        holder.bindBanner(modules.get(position));
        int outer = DensityUtil.dpToPx(10);
        int inner = DensityUtil.dpToPx(5);
        // The first tile's leading margin and the last tile's trailing margin are 10dp, and all
        // others are 5dp, so neighbours sit 10dp apart. A single module is both first and last, so
        // it gets 10dp on both sides.
        holder.setItemMargins(position == 0 ? outer : inner,
                position == modules.size() - 1 ? outer : inner);
    }

    @Override
    public int getItemCount() {
        return modules.size();
    }
}
