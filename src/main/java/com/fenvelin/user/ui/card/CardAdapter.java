/*
 * Holds the cards for the fragment's grid. setCards replaces the list, clearCards empties it, and
 * removeCard drops one card with a removal notice. Each new holder gets the shared action
 * listener. Once the fragment has measured its tiles, each holder also gets a fixed size and
 * margins.
 */
package com.fenvelin.user.ui.card;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvelin.user.data.bean.CardInfo;
import com.fenvelin.user.holder.CardActionListener;
import com.fenvelin.user.holder.CardViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's cards as tiles sized by the fragment.
 */
class CardAdapter extends RecyclerView.Adapter<CardViewHolder> {

    final ECardFragment fragment;
    final CardActionListener listener;
    final List<CardInfo> cards = new ArrayList<>();

    CardAdapter(ECardFragment fragment, CardActionListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    void setCards(List<CardInfo> list) {
        cards.clear();
        // A null list leaves the grid empty rather than failing.
        if (list != null) {
            cards.addAll(list);
        }
        notifyDataSetChanged();
    }

    void clearCards() {
        cards.clear();
        notifyDataSetChanged();
    }

    void removeCard(int position) {
        // Positions outside the list are ignored, and no removal is notified for them.
        if (position >= 0 && position < cards.size()) {
            cards.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CardViewHolder holder = CardViewHolder.create(parent);
        holder.setListener(listener);
        // Until the layout listener sets cardWidth, the holder keeps the size its own layout gives
        // it.
        if (fragment.cardWidth > 0) {
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(fragment.cardWidth, fragment.cardHeight);
            // Half the padding goes on every side of each tile. A 30 px padding gives 15 px per
            // side, so neighbouring tiles sit 30 px apart.
            int half = fragment.padding / 2;
            params.setMargins(half, half, half, half);
            holder.itemView.setLayoutParams(params);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, int position) {
        holder.bindCard(cards.get(position));
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }
}
