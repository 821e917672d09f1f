package com.fenvelin.user.base;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base adapter of the paged lists of T. Load-more is on unless a list turns it off because one
 * refresh brings all of it.
 */
public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected boolean loadMoreEnabled = true;

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }
}
