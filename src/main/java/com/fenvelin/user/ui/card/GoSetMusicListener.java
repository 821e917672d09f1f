/*
 * Dialog button handler that opens the music picker, whatever button was pressed.
 */
package com.fenvelin.user.ui.card;

import android.content.DialogInterface;

class GoSetMusicListener implements DialogInterface.OnClickListener {

    final EditCardActivity activity;

    GoSetMusicListener(EditCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.openMusicPicker();
    }
}
