package com.fenvelin.user.ui;

import android.view.View;

/**
 * A tap on a home case card: hands the card's case to the holder's listener.
 */
class CaseItemClickListener implements View.OnClickListener {

    final IndexFragment.CaseViewHolder holder;
    final IndexFragment fragment;

    CaseItemClickListener(IndexFragment.CaseViewHolder holder, IndexFragment fragment) {
        this.holder = holder;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (holder.listener != null && holder.caseItem != null) {
            holder.listener.onCaseClick(holder.caseItem);
        }
    }
}
