package com.fenvelin.user.ui;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvelin.user.base.RecyclerAdapter;
import com.fenvelin.user.data.bean.CaseCollect;
import com.fenvelin.user.module.list.ListPresenter;
import com.fenvelin.user.module.loader.DataSource;

/**
 * The favorite cases the presenter loaded.
 */
class CaseCollectAdapter extends RecyclerAdapter<CaseCollect> implements ListPresenter.Bindable<CaseCollect> {
    final CollectActivity activity;
    DataSource<CaseCollect> dataSource;

    CaseCollectAdapter(CollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setDataSource(DataSource<CaseCollect> dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CollectItemHolder(parent.getContext());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CaseCollect item = dataSource.getItems().get(position);
        ((CollectItemHolder) holder).bind(activity, item.getCollectionId(), item.getTheme(), item.getDisplayImage());
    }

    @Override
    public int getItemCount() {
        return dataSource == null ? 0 : dataSource.getCount();
    }
}
