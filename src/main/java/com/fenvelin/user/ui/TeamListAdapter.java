/*
 * Renders the team list from the data source the presenter sets. getItemCount adds one footer row
 * to the team count when hasFooter holds. getItemViewType maps every position past the last team
 * to footerType. onCreateViewHolder builds either a team holder or a plain centered loading text,
 * and only team holders are ever bound.
 */
package com.fenvelin.user.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvelin.user.base.RecyclerAdapter;
import com.fenvelin.user.data.bean.TeamInfo;
import com.fenvelin.user.holder.TeamListItemViewHolder;
import com.fenvelin.user.module.list.ListPresenter;
import com.fenvelin.user.module.loader.DataSource;

/**
 * The rows of the team list: one team row per team (view type itemType), then, while load-more
 * is on and more pages remain, a loading row (view type footerType).
 */
class TeamListAdapter extends RecyclerAdapter<TeamInfo> implements ListPresenter.Bindable<TeamInfo> {

    final Context context;
    final int itemType;
    final int footerType;
    DataSource<TeamInfo> dataSource;

    TeamListAdapter(Context context, int itemType, int footerType) {
        this.context = context;
        this.itemType = itemType;
        this.footerType = footerType;
    }

    @Override
    public void setDataSource(DataSource<TeamInfo> dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * The footer needs three things: load-more switched on, a data source, and that source
     * reporting more pages. Before setDataSource is called the footer is always off.
     */
    boolean hasFooter() {
        return loadMoreEnabled && dataSource != null && dataSource.hasMore();
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 teams, positions 0 to 4 are itemType and position 5 is footerType. With no data
        // source the count is 0, so no position is asked for.
        return dataSource != null && position < dataSource.getCount() ? itemType : footerType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == itemType) {
            return TeamListItemViewHolder.create(parent);
        }
        TextView text = new TextView(context);
        text.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        text.setGravity(Gravity.CENTER);
        text.setText("加载中...");
        return new RecyclerView.ViewHolder(text) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The loading footer is a plain holder, so this test skips it and its fixed text stays as
        // built.
        if (holder instanceof TeamListItemViewHolder) {
            ((TeamListItemViewHolder) holder).bindTeam(dataSource.getItems().get(position));
        }
    }

    @Override
    public int getItemCount() {
        // Five teams with more pages give 6 rows, and give 5 once no pages remain. No data source
        // gives 0 rows.
        return (dataSource == null ? 0 : dataSource.getCount()) + (hasFooter() ? 1 : 0);
    }
}
