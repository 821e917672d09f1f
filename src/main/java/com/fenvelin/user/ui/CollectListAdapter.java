/*
 * Base class for the favorites lists. Subclasses supply the row holder and an item's collection
 * id, while this class binds rows from the data source the presenter hands in. It also registers
 * itself as each row's action listener, so a long press reaches longClick, where the item's id
 * goes to a CollectDeleteListener that asks before deleting.
 */
package com.fenvelin.user.ui;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvelin.user.Holder;
import com.fenvelin.user.base.RecyclerAdapter;
import com.fenvelin.user.holder.CollectViewHolder;
import com.fenvelin.user.module.list.ListPresenter;
import com.fenvelin.user.module.loader.DataSource;

/**
 * The favorites the presenter loaded, a row each; a long press asks to remove one.
 */
abstract class CollectListAdapter<T> extends RecyclerAdapter<T> implements ListPresenter.Bindable<T>, CollectViewHolder.Listener<T> {
    final CollectActivity activity;
    DataSource<T> dataSource;

    CollectListAdapter(CollectActivity activity) {
        this.activity = activity;
    }

    abstract CollectViewHolder<T> createRow(ViewGroup parent);

    abstract String collectionId(T item);

    @Override
    public void setDataSource(DataSource<T> dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CollectViewHolder<T> row = createRow(parent);
        row.setActionListener(this);
        return row;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((CollectViewHolder<T>) holder).bind(dataSource.getItems().get(position));
    }

    @Override
    public int getItemCount() {
        // Before setDataSource is called the count is 0, so onBindViewHolder, which reads
        // dataSource without a null check, is not reached.
        return dataSource == null ? 0 : dataSource.getCount();
    }

    @Override
    public void longClick(Holder holder, T item) {
        new CollectDeleteListener(activity, collectionId(item)).confirm();
    }
}
