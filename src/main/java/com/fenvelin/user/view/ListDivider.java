package com.fenvelin.user.view;

import android.content.Context;

/**
 * The divider of the app's lists; see ItemDivider.
 */
public class ListDivider extends ItemDivider {

    public ListDivider(Context context, int orientation) {
        super(context, orientation);
    }
}
