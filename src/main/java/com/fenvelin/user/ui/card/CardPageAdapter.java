/*
 * Feeds the card editor's page carousel: one tile per page of the current card, then a single add
 * tile. Pages are read from the card each time rather than copied, so after the card's page list
 * changes a caller must call one of the refresh or remove methods for the view to follow. Page
 * taps and the add tile both go to the one click listener, and every tile gets the activity's item
 * size.
 */
package com.fenvelin.user.ui.card;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvelin.user.data.bean.Card;
import com.fenvelin.user.data.bean.CardPage;

import java.util.ArrayList;
import java.util.List;

/**
 * The card's pages, then a tile that adds a page.
 */
class CardPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static final int TYPE_PAGE = 0;
    static final int TYPE_ADD = 1;

    final EditCardActivity activity;
    final OnPageClickListener listener;
    /**
     * Null until setCard; while null the carousel shows nothing, not even the add tile.
     */
    Card card;

    CardPageAdapter(EditCardActivity activity, OnPageClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    void setCard(Card card) {
        this.card = card;
        notifyDataSetChanged();
    }

    List<CardPage> pages() {
        // Returns a fresh empty list when there is no card or no page list, so callers can size
        // and loop without null checks.
        return card == null || card.getEpList() == null ? new ArrayList<CardPage>() : card.getEpList();
    }

    void refreshPages() {
        notifyDataSetChanged();
    }

    /**
     * Position of the page with the same id, or -1.
     */
    int indexOf(CardPage page) {
        List<CardPage> pages = pages();
        // A null page, or a stored page whose id is null, matches nothing; for pages [a, b, c] and
        // a page with b's id the loop returns 1.
        for (int i = 0; page != null && i < pages.size(); i++) {
            if (pages.get(i).getId() != null && pages.get(i).getId().equals(page.getId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A negative index, as indexOf gives on no match, redraws every tile instead.
     */
    void refreshPage(int index) {
        if (index >= 0) {
            notifyItemChanged(index);
        } else {
            notifyDataSetChanged();
        }
    }

    void removePage(int index) {
        if (index >= 0) {
            notifyItemRemoved(index);
        } else {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 pages, positions 0 to 2 are pages and position 3 is the add tile.
        return position < pages().size() ? TYPE_PAGE : TYPE_ADD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_PAGE) {
            EditCardActivity.PageViewHolder pageHolder = EditCardActivity.PageViewHolder.create(parent);
            pageHolder.setListener(listener);
            holder = pageHolder;
        } else {
            ImageView add = new ImageView(parent.getContext());
            add.setScaleType(ImageView.ScaleType.CENTER);
            add.setImageResource(android.R.drawable.ic_input_add);
            add.setBackgroundColor(0xFFF5F5F5);
            add.setOnClickListener(v -> listener.onAddPage());
            holder = new RecyclerView.ViewHolder(add) {
            };
        }
        holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(activity.itemWidth, activity.itemHeight));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EditCardActivity.PageViewHolder) {
            ((EditCardActivity.PageViewHolder) holder).bindPage(pages().get(position));
        }
    }

    @Override
    public int getItemCount() {
        // One extra for the add tile: 3 pages give 4 items.
        return card == null ? 0 : pages().size() + 1;
    }
}
