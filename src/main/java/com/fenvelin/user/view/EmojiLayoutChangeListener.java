/*
 * Sizes and fills an EmojiKeybord's emoji pager once, from the first layout that gives the
 * keyboard a width. The cell size and row count go into a new EmojiPagerAdapter stored on the
 * keyboard. A posted step then sets the pager height, attaches the adapter and adds one page dot
 * to tabGroup for each page.
 */
package com.fenvelin.user.view;

import android.view.View;
import android.widget.RadioButton;

import fenvelin.util.DensityUtil;

/**
 * Once an EmojiKeybord has its width, fills its pager with pages of 8 columns of emoji cells
 * (as many rows as its height holds, at least three) and adds a dot per page under it.
 */
class EmojiLayoutChangeListener implements View.OnLayoutChangeListener {

    final EmojiKeybord keybord;

    EmojiLayoutChangeListener(EmojiKeybord keybord) {
        this.keybord = keybord;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int width = right - left;
        // A zero width means no size yet, and a non-null adapter means the pager is already built,
        // so later layouts never rebuild it.
        if (width <= 0 || keybord.adapter != null) {
            return;
        }
        int cellWidth = width / EmojiKeybord.getColums();
        // For example, width 1080 with getColums() of 8 gives cellWidth 135, and a pager height of
        // 300 gives 300 / 135 = 2 rows, raised to the minimum of 3.
        int rows = Math.max(3, keybord.pager.getHeight() / cellWidth);
        keybord.adapter = new EmojiPagerAdapter(keybord, rows, cellWidth);
        // Posting moves the height change and the added dot views out of the layout pass that
        // called this listener.
        keybord.post(new Runnable() {
            @Override
            public void run() {
                // The height is written into the existing layout params without calling
                // setLayoutParams, so requestLayout at the end is what applies it.
                keybord.pager.getLayoutParams().height = keybord.adapter.rows * keybord.adapter.cellWidth;
                keybord.pager.setAdapter(keybord.adapter);
                int dot = DensityUtil.dpToPx(8);
                for (int page = 0; page < keybord.adapter.getCount(); page++) {
                    RadioButton button = new RadioButton(keybord.getContext());
                    // RadioGroup.check selects by id, so each dot needs an id of its own; dots
                    // can't be clicked and only follow the pager.
                    button.setId(View.generateViewId());
                    button.setClickable(false);
                    keybord.tabGroup.addView(button, dot * 3, dot * 3);
                }
                if (keybord.tabGroup.getChildCount() > 0) {
                    keybord.tabGroup.check(keybord.tabGroup.getChildAt(0).getId());
                }
                keybord.requestLayout();
            }
        });
    }
}
