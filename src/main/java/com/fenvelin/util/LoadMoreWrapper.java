/*
 * Wraps another RecyclerView adapter and appends one extra row after its items: a footer whose
 * text follows the load state given to setLoadState. Every position below the inner count goes
 * straight to the inner adapter for its view type, holder creation and binding. The position equal
 * to the inner count is the footer, and the wrapper builds and binds that row itself.
 */
package com.fenvelin.util;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Adds a footer row to a list telling whether more is loading (1), can load (2) or all is shown (3). */
public class LoadMoreWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int LOADING = 1;
    public static final int LOADING_COMPLETE = 2;
    public static final int LOADING_END = 3;
    /**
     * Negative so it stays apart from the inner adapter's own view types, which the wrapper passes
     * through unchanged.
     */
    private static final int TYPE_FOOTER = -1;

    private final RecyclerView.Adapter adapter;
    /**
     * Starts at LOADING_COMPLETE, which binds the footer with empty text.
     */
    private int loadState = LOADING_COMPLETE;

    public LoadMoreWrapper(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
        // Rebinds every row so the footer picks up the text for the new state.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 inner items, position 5 is the footer; with none, position 0 is, so the footer
        // shows even on an empty list.
        return position == adapter.getItemCount() ? TYPE_FOOTER : adapter.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            TextView footer = new TextView(parent.getContext());
            footer.setGravity(Gravity.CENTER);
            footer.setPadding(0, 24, 0, 24);
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            ((TextView) holder.itemView).setText(loadState == LOADING ? "正在加载..." : loadState == LOADING_END ? "没有更多了" : "");
        } else {
            adapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount() + 1;
    }
}
