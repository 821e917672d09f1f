package com.fenvelin.user.holder;

import android.view.View;

import com.fenvelin.user.BaseHolder;

/**
 * Gives a screen's title bar (layout_title) the common look: a white bar. The screens keep their
 * own title views; constructing the holder is all they do with it.
 */
public class TitleViewHolder extends BaseHolder {

    public TitleViewHolder(View view) {
        super(view);
        view.setBackgroundColor(0xffffffff);
    }
}
