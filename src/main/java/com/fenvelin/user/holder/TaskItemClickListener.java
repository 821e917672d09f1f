package com.fenvelin.user.holder;

import android.content.Intent;
import android.view.View;

import com.fenvelin.user.ui.TeamActivity;

/**
 * A tap on a team's pace row opens that team's detail (TeamActivity reads the "TeamInfo" extra).
 */
class TaskItemClickListener implements View.OnClickListener {

    final TeamTaskViewHolder holder;

    TaskItemClickListener(TeamTaskViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.pace == null || holder.pace.getTeamVO() == null) return;
        Intent intent = new Intent(v.getContext(), TeamActivity.class);
        intent.putExtra("TeamInfo", holder.pace.getTeamVO());
        v.getContext().startActivity(intent);
    }
}
