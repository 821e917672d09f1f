/*
 * Loads the tasks of one team. createObservable asks the app API for the tasks of the team id held
 * since construction, and the AsyncLoader base runs it. The args passed in are ignored, so the
 * team cannot change after the loader is built.
 */
package com.fenvelin.user.ui;

import com.fenvelin.user.data.Server;
import com.fenvelin.user.data.bean.TeamInfo;
import com.fenvelin.user.data.bean.TeamTask;
import com.fenvelin.user.data.result.Result;
import com.fenvelin.user.module.loader.AsyncLoader;

import java.util.ArrayList;

import rx.Observable;

/**
 * Loads the tasks of the team shown on the team detail.
 */
class TeamPageLoader extends AsyncLoader<ArrayList<TeamTask>> {

    final TeamActivity activity;
    final TeamInfo teamInfo;

    TeamPageLoader(TeamActivity activity, TeamInfo teamInfo) {
        this.activity = activity;
        this.teamInfo = teamInfo;
    }

    @Override
    protected Observable<? extends Result<?>> createObservable(Object... args) {
        return Server.appApi.teamTasks(teamInfo.getTeamId());
    }
}
