/*
 * Loads the host's avatar at the size of its view, once that view has been measured.
 */
package com.fenvelin.user.ui.card;

import android.view.View;

import com.bumptech.glide.Glide;
import com.fenvelin.user.util.ImageUrls;

/**
 * Shows the host's avatar once its view has a size.
 */
class WordsLayoutListener implements View.OnLayoutChangeListener {

    final WordsActivity activity;

    WordsLayoutListener(WordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (right - left <= 0) {
            return;
        }
        // Removed after the first measured layout, so later layout passes do not load the image
        // again.
        v.removeOnLayoutChangeListener(this);
        showAvatar(activity);
    }

    /**
     * Static so it can be called outside a layout pass; it does nothing without a head image id or
     * before the view has a width.
     */
    static void showAvatar(WordsActivity activity) {
        String id = activity.card.getHead_img();
        if (id == null || activity.imgAvatar.getWidth() <= 0) {
            return;
        }
        // The image address is sized to the view, so the image fetched matches its box.
        Glide.with(activity).load(ImageUrls.getSizedUrl(id, activity.imgAvatar.getWidth(), activity.imgAvatar.getHeight()))
                .into(activity.imgAvatar);
    }
}
