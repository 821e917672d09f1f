/*
 * Launches the reply screen through the fragment when the view it is set on is clicked.
 */
package com.fenvelin.user.ui.card;

import android.view.View;

/**
 * The blessings label opens the guests' replies.
 */
class MailClickListener implements View.OnClickListener {

    final ECardFragment fragment;

    MailClickListener(ECardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.launch(ReplyActivity.class);
    }
}
