package com.fenvelin.user.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The call icon of the team detail: opens the dialer with the team's number filled in. Nothing
 * happens before a team has been shown.
 */
class CallClickListener implements View.OnClickListener {

    final TeamActivity activity;

    CallClickListener(TeamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.teamInfo == null) return;
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activity.teamInfo.getMsisdn()));
        activity.startActivity(intent);
    }
}
