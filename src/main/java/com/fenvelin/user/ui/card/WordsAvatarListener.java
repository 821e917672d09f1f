/*
 * Opens the picture selector for the host's avatar, using request code 1.
 */
package com.fenvelin.user.ui.card;

import android.view.View;

import fenvelin.imagekit.selector.SelectorActivity;

/**
 * Picks one picture for the avatar.
 */
class WordsAvatarListener implements View.OnClickListener {

    final WordsActivity activity;

    WordsAvatarListener(WordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SelectorActivity.startForResult(activity, 1);
    }
}
