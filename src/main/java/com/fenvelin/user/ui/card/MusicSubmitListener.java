package com.fenvelin.user.ui.card;

import android.view.View;

import com.fenvelin.user.data.bean.Music;

/**
 * Sets the selected music (none for the silent choice) on the card.
 */
class MusicSubmitListener implements View.OnClickListener {

    final MusicActivity activity;

    MusicSubmitListener(MusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Music music = activity.adapter.getSelected();
        activity.selectMusic(activity.getIntent().getStringExtra("cardId"), music == null ? null : music.getId());
    }
}
