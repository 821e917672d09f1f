package com.fenvelin.user.holder;

import android.content.Intent;
import android.view.View;

import com.fenvelin.user.ui.TeamActivity;

/**
 * A tap on a team row opens the team's detail (TeamActivity reads the "TeamInfo" extra).
 */
class TeamItemClickListener implements View.OnClickListener {

    final TeamListItemViewHolder holder;

    TeamItemClickListener(TeamListItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.teamInfo == null) return;
        Intent intent = new Intent(v.getContext(), TeamActivity.class);
        intent.putExtra("TeamInfo", holder.teamInfo);
        v.getContext().startActivity(intent);
    }
}
