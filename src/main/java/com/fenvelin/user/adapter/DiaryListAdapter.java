/*
 * Holds the diary entries in items and a hasMore flag that adds a trailing "loading" row. Pages
 * arrive through setItems, which replaces the list, or addItems, which appends to it. Either call
 * clears the loading flag the caller set before fetching, stops the refresh indicator and rebinds
 * every row. updateDiary, removeDiary and insertDiary find entries by event id, so a new copy of
 * an entry replaces the stored one and touches only its own row.
 */
package com.fenvelin.user.adapter;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvelin.user.data.bean.DiaryEventInfo;
import com.fenvelin.user.holder.DiaryListCallback;
import com.fenvelin.user.holder.StoryItemViewHolder;
import com.fenvelin.user.module.state.RefreshListener;
import com.fenvelin.user.view.RefreshView;

import fenvelin.toolkit.DimenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The diary entries of the experience list as story rows, and a "loading" row while a further
 * page may exist. A pull on the refresh view goes to the callback when it also listens for
 * refreshes.
 */
public class DiaryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A page with at least this many entries is taken to mean that more may follow.
     */
    public static final int PAGE_SIZE = 10;

    final RefreshView refresh;
    final DiaryListCallback callback;
    final ArrayList<DiaryEventInfo> items = new ArrayList<>();
    boolean hasMore = false;
    boolean loading = false;

    public DiaryListAdapter(RefreshView refresh, DiaryListCallback callback) {
        this.refresh = refresh;
        this.callback = callback;
        // Pulls are forwarded only when the callback also implements RefreshListener; otherwise no
        // refresh listener is set here.
        if (callback instanceof RefreshListener) {
            refresh.setRefreshListener((RefreshListener) callback);
        }
    }

    /** A first page replaces the list; a page is full (PAGE_SIZE) when more may follow. */
    public void setItems(List<DiaryEventInfo> page) {
        items.clear();
        addItems(page);
    }

    public void addItems(List<DiaryEventInfo> page) {
        // Cleared even for a null page, so a failed fetch does not leave the list stuck in
        // loading.
        loading = false;
        if (page != null) {
            items.addAll(page);
        }
        // For example, a page of 10 sets hasMore and shows 10 rows plus the loading row. A page of
        // 7, or null, removes the loading row. A final page of exactly 10 leads to one more
        // request, which then returns fewer.
        hasMore = page != null && page.size() >= PAGE_SIZE;
        refresh.finishRefresh();
        notifyDataSetChanged();
    }

    public boolean hasMore() {
        return hasMore;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /** Entries counted so far: the start of the next page. */
    public int getDiaryCount() {
        return items.size();
    }

    /** Turns the refresh indicator on (and starts a refresh) or off. */
    public void setRefreshEnabled(boolean enabled) {
        if (enabled) {
            refresh.autoRefresh();
        } else {
            refresh.finishRefresh();
        }
    }

    int indexOf(DiaryEventInfo info) {
        // An entry without an event cannot be matched and counts as absent.
        if (info == null || info.getEvent() == null) {
            return -1;
        }
        String eventId = info.getEvent().getEventId();
        for (int i = 0; i < items.size(); i++) {
            if (eventId.equals(items.get(i).getEvent().getEventId())) {
                return i;
            }
        }
        return -1;
    }

    public void updateDiary(DiaryEventInfo info) {
        int idx = indexOf(info);
        if (idx >= 0) {
            // When the update carries no user, the stored entry's user is kept.
            if (info.getUser() == null) {
                info.setUser(items.get(idx).getUser());
            }
            items.set(idx, info);
            notifyItemChanged(idx);
        }
    }

    public void removeDiary(DiaryEventInfo info) {
        int idx = indexOf(info);
        if (idx >= 0) {
            items.remove(idx);
            notifyItemRemoved(idx);
        }
    }

    /** A new entry goes on top (once). */
    public void insertDiary(DiaryEventInfo info) {
        // Entries missing an event or a user are ignored, as are entries whose event id is already
        // listed.
        if (info != null && info.getEvent() != null && info.getUser() != null && indexOf(info) < 0) {
            items.add(0, info);
            notifyItemInserted(0);
        }
    }

    @Override
    public int getItemCount() {
        // The loading row is one extra position after the entries, shown only while hasMore is
        // true.
        return items.size() + (hasMore ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // 0 marks a story row and 1 marks the loading row at the end.
        return position < items.size() ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            StoryItemViewHolder holder = StoryItemViewHolder.create(parent);
            // The row width is the list's width at creation time minus 30 dp.
            holder.setContainerWidth(parent.getWidth() - DimenUtil.dp2pxInt(30));
            holder.setListener(callback);
            return holder;
        }
        TextView view = new TextView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, DimenUtil.dp2pxInt(15), 0, DimenUtil.dp2pxInt(15));
        view.setTextColor(0xff999999);
        view.setText("加载中...");
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The loading row has fixed text and nothing to bind.
        if (holder instanceof StoryItemViewHolder) {
            ((StoryItemViewHolder) holder).bindEventInfo(false, items.get(position));
        }
    }
}
