package com.fenvelin.user.view;

import fenvelin.emojicon.emoji.Emojicon;

/**
 * Told of the taps on an EmojiKeybord: an emoji, or the delete key.
 */
public interface OnEmojiActionListener {

    void onEmojiClick(Emojicon emoji);

    void onBackKeyClick();
}
