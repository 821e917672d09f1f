package com.fenvelin.user.ui;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenvelin.user.view.LetterSelectListener;

/**
 * A letter touched on the picker's index: shows it large and scrolls to the first cities with
 * that initial, if there are any.
 */
class SelectorActionListener implements LetterSelectListener {

    final LocationActivity activity;

    SelectorActionListener(LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLetterSelected(char letter) {
        activity.showLetterToast(letter);
        int position = activity.adapter.positionOf(letter);
        if (position >= 0) {
            ((LinearLayoutManager) activity.recyclerView.getLayoutManager())
                    .scrollToPositionWithOffset(position, 0);
        }
    }
}
