package com.fenvelin.user.ui;

import android.view.View;

/**
 * A tap on a home module tile: runs the module's JSON action.
 */
class CatItemClickListener implements View.OnClickListener {

    final IndexFragment.CatViewHolder holder;
    final IndexFragment fragment;

    CatItemClickListener(IndexFragment.CatViewHolder holder, IndexFragment fragment) {
        this.holder = holder;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (holder.banner != null) {
            fragment.handleIndexAction(v.getContext(), holder.banner.getLink());
        }
    }
}
