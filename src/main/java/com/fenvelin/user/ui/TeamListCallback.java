package com.fenvelin.user.ui;

import com.fenvelin.user.data.Server;
import com.fenvelin.user.data.bean.TeamInfo;
import com.fenvelin.user.data.result.Result;
import com.fenvelin.user.module.loader.AsyncLoader;

import java.util.ArrayList;

import rx.Observable;

/**
 * Loads the signed-in user's teams for the team list; a failure is told in a toast.
 */
class TeamListCallback extends AsyncLoader<ArrayList<TeamInfo>> {

    final TeamListActivity activity;

    TeamListCallback(TeamListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Observable<? extends Result<?>> createObservable(Object... args) {
        return Server.appApi.teams();
    }

    @Override
    protected void onFailure(Exception e) {
        super.onFailure(e);
        activity.showToast(e.getMessage() == null ? "网络错误，请稍后重试" : e.getMessage());
    }
}
