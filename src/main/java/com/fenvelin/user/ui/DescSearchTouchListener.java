package com.fenvelin.user.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * The discover tab's search box is only a button: lifting the finger from it opens the search
 * screen.
 */
class DescSearchTouchListener implements View.OnTouchListener {

    final DescFragment fragment;

    DescSearchTouchListener(DescFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            fragment.startActivity(SearchActivity.class);
        }
        return true;
    }
}
