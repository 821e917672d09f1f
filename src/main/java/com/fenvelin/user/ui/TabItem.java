package com.fenvelin.user.ui;

import android.content.Context;
import android.os.Bundle;

/**
 * One tab of TabActivity: its id (also the button id), title and the icons of its two states.
 */
class TabItem {

    final Context context;
    final int id;
    final String title;
    final int normalIconRes;
    final int checkedIconRes;
    final Bundle args;

    TabItem(Context context, int id, String title, int normalIconRes, int checkedIconRes, Bundle args) {
        this.context = context;
        this.id = id;
        this.title = title;
        this.normalIconRes = normalIconRes;
        this.checkedIconRes = checkedIconRes;
        this.args = args;
    }
}
