/*
 * Shows the replies of the checked tab in a RecyclerView. The presenter hands over its data
 * source, and the adapter keeps that source's item list for binding and counting.
 */
package com.fenvelin.user.ui.card;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvelin.user.data.bean.CardReply;
import com.fenvelin.user.holder.CardReplyViewHolder;
import com.fenvelin.user.module.list.ListPresenter;
import com.fenvelin.user.module.loader.DataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * The guests' replies of the checked tab, as the presenter loaded them.
 */
class ReplyMsgAdapter extends RecyclerView.Adapter<CardReplyViewHolder> implements ListPresenter.Bindable<CardReply> {

    final ReplyActivity activity;
    /**
     * Starts empty so getItemCount works before the first data source arrives.
     */
    List<CardReply> replies = new ArrayList<>();

    ReplyMsgAdapter(ReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setDataSource(DataSource<CardReply> dataSource) {
        // Keeps the list returned by getItems, not a copy; a null source resets to an empty list.
        // The view is not redrawn from here.
        replies = dataSource == null ? new ArrayList<CardReply>() : dataSource.getItems();
    }

    @Override
    public CardReplyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return CardReplyViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(CardReplyViewHolder holder, int position) {
        // Binding reads the kept list at call time, so a position must be below that list's
        // current size.
        holder.bindReply(replies.get(position));
    }

    @Override
    public int getItemCount() {
        return replies.size();
    }
}
