package com.fenvelin.user.ui;

import android.view.View;
import android.widget.TextView;

/**
 * A tap on a hot search tag searches for its text.
 */
class TagClickListener implements View.OnClickListener {

    final SearchActivity activity;

    TagClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.performSearch(((TextView) v).getText().toString());
    }
}
