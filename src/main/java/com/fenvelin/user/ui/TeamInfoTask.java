/*
 * Runs a team request and opens the team detail with the reply. execute hands the observable to
 * the Callback base, which calls success, faild or error. On success the team goes into a bundle
 * under "TeamInfo" and TeamActivity opens with it. A server refusal shows the server's
 * description, and any other error shows a fixed network message.
 */
package com.fenvelin.user.ui;

import android.os.Bundle;

import com.fenvelin.user.data.Callback;
import com.fenvelin.user.data.bean.TeamInfo;
import com.fenvelin.user.data.response.ApiResult;

import rx.Observable;

/**
 * Loads the changed team and opens its detail screen with it.
 */
class TeamInfoTask extends Callback<TeamInfo> {
    final TabActivity activity;
    final Observable<ApiResult<TeamInfo>> observable;

    TeamInfoTask(TabActivity activity, Observable<ApiResult<TeamInfo>> observable) {
        this.activity = activity;
        this.observable = observable;
    }

    void execute() {
        accept(observable);
    }

    @Override
    public void success(TeamInfo team) {
        Bundle bundle = new Bundle();
        // TeamActivity has to read the team back under this same "TeamInfo" key.
        bundle.putParcelable("TeamInfo", team);
        activity.openActivity(TeamActivity.class, bundle);
    }

    @Override
    public void faild(String code, String desc) {
        activity.showToast(desc);
    }

    @Override
    public void error(Throwable e) {
        activity.showToast("网络错误，请稍后重试");
    }
}
