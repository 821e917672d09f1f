package com.fenvelin.user.view;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * The theme's list divider between the rows of a list laid out in the given orientation
 * (0 horizontal, 1 vertical).
 */
public class ItemDivider extends DividerItemDecoration {

    public ItemDivider(Context context, int orientation) {
        super(context, orientation);
    }
}
