package com.fenvelin.user.holder;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The action of an overdue pace row: opens the dialer with the team's number filled in.
 */
class ActionClickListener implements View.OnClickListener {

    final TeamTaskViewHolder holder;

    ActionClickListener(TeamTaskViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.pace == null || holder.pace.getTeamVO() == null) return;
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + holder.pace.getTeamVO().getMsisdn()));
        v.getContext().startActivity(intent);
    }
}
