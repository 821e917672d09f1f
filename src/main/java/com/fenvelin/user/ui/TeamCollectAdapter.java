/*
 * Plugs favorite teams into the shared collect list adapter. The base asks createRow for a row
 * holder, which the team holder's factory builds, and asks collectionId for an item's favorite id.
 */
package com.fenvelin.user.ui;

import android.view.ViewGroup;

import com.fenvelin.user.data.bean.TeamCollect;
import com.fenvelin.user.holder.CollectTeamViewHolder;
import com.fenvelin.user.holder.CollectViewHolder;

/**
 * The favorite teams the presenter loaded.
 */
class TeamCollectAdapter extends CollectListAdapter<TeamCollect> {

    TeamCollectAdapter(CollectActivity activity) {
        super(activity);
    }

    @Override
    CollectViewHolder<TeamCollect> createRow(ViewGroup parent) {
        return CollectTeamViewHolder.create(parent);
    }

    @Override
    String collectionId(TeamCollect item) {
        return item.getCollectionId();
    }
}
