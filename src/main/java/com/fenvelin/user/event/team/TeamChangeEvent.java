package com.fenvelin.user.event.team;

import com.fenvelin.user.data.bean.TeamInfo;

/**
 * The user's wedding team changed.
 */
public class TeamChangeEvent {
    public TeamInfo team;

    public TeamChangeEvent(TeamInfo team) {
        this.team = team;
    }
}
