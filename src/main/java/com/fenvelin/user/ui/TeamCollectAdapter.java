package com.fenvelin.user.ui;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvelin.user.base.RecyclerAdapter;
import com.fenvelin.user.data.bean.TeamCollect;
import com.fenvelin.user.module.list.ListPresenter;
import com.fenvelin.user.module.loader.DataSource;

/**
 * The favorite teams the presenter loaded.
 */
class TeamCollectAdapter extends RecyclerAdapter<TeamCollect> implements ListPresenter.Bindable<TeamCollect> {
    final CollectActivity activity;
    DataSource<TeamCollect> dataSource;

    TeamCollectAdapter(CollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setDataSource(DataSource<TeamCollect> dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CollectItemHolder(parent.getContext());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TeamCollect item = dataSource.getItems().get(position);
        ((CollectItemHolder) holder).bind(activity, item.getCollectionId(), item.getShopName(), item.getAvator());
    }

    @Override
    public int getItemCount() {
        return dataSource == null ? 0 : dataSource.getCount();
    }
}
