package com.fenvelin.user.holder;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The call icon of a team row: opens the dialer with the team's number filled in.
 */
class TeamCallClickListener implements View.OnClickListener {

    final TeamListItemViewHolder holder;

    TeamCallClickListener(TeamListItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.teamInfo == null) return;
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + holder.teamInfo.getMsisdn()));
        v.getContext().startActivity(intent);
    }
}
