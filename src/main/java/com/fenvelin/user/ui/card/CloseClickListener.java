/*
 * Closes the card editor when its close button is tapped, setting no result.
 */
package com.fenvelin.user.ui.card;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final EditCardActivity activity;

    CloseClickListener(EditCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
