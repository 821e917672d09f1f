/*
 * CardClickListener calls onOpenCard and CoverClickListener calls onDeleteCard, each with the
 * tile's holder and its card.
 */
package com.fenvelin.user.holder;

import com.fenvelin.user.data.bean.CardInfo;

import fenvelin.app.base.BaseViewHolder;

/**
 * Actions on one card tile.
 */
public interface CardActionListener {

    void onDeleteCard(BaseViewHolder holder, CardInfo info);

    void onOpenCard(BaseViewHolder holder, CardInfo info);
}
