/*
 * Requests the user's favorite teams through the collect API. The request is built once in the
 * constructor with the fixed arguments 0 and 20, before the activity is stored.
 */
package com.fenvelin.user.ui;

import com.fenvelin.user.data.Server;
import com.fenvelin.user.data.bean.TeamCollect;
import com.fenvelin.user.data.request.ApiLoader;

import java.util.ArrayList;

/**
 * Loads the user's favorite teams.
 */
class TeamCollectLoader extends ApiLoader<ArrayList<TeamCollect>> {
    final CollectActivity activity;

    TeamCollectLoader(CollectActivity activity) {
        super(Server.collectApi.teams(0, 20));
        this.activity = activity;
    }
}
