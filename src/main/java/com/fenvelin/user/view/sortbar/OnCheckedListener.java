package com.fenvelin.user.view.sortbar;

import android.view.View;

/**
 * Told when a tap checks a sort item, or changes the order of the checked one.
 */
public interface OnCheckedListener {

    void onChecked(View item);
}
