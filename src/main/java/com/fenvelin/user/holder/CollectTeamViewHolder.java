/*
 * Shows a favorite shop in the shared CollectViewHolder row; bind passes the shop name as the name
 * and its avatar path as the picture.
 */
package com.fenvelin.user.holder;

import android.view.ViewGroup;

import com.fenvelin.user.data.bean.TeamCollect;

/**
 * A favorite shop row: the shop's avatar and name.
 */
public class CollectTeamViewHolder extends CollectViewHolder<TeamCollect> {

    private CollectTeamViewHolder(ViewGroup parent) {
        // Shop avatars are square, 50 by 50 dp, smaller than case pictures.
        super(parent, 50, 50);
    }

    public static CollectTeamViewHolder create(ViewGroup parent) {
        return new CollectTeamViewHolder(parent);
    }

    @Override
    public void bind(TeamCollect data) {
        show(data, data.getShopName(), data.getAvator());
    }

    public interface ActionListener extends Listener<TeamCollect> {
    }
}
