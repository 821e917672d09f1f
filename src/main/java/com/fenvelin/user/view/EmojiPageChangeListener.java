/*
 * Keeps the page dots in step with the emoji pager by checking the dot whose index matches the
 * page shown.
 */
package com.fenvelin.user.view;

import androidx.viewpager.widget.ViewPager;

/**
 * Marks the dot of the emoji page shown.
 */
class EmojiPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final EmojiKeybord keybord;

    EmojiPageChangeListener(EmojiKeybord keybord) {
        this.keybord = keybord;
    }

    @Override
    public void onPageSelected(int position) {
        // The bound check skips a page that has no dot yet.
        if (position < keybord.tabGroup.getChildCount()) {
            keybord.tabGroup.check(keybord.tabGroup.getChildAt(position).getId());
        }
    }
}
