/*
 * The list presenter hands its DataSource in through setDataSource, and the count and binding read
 * from whichever source is current. Rows are CartHolder views made with the activity, and refresh
 * redraws all of them after a change.
 */
package com.fenvelin.user.ui;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvelin.user.data.bean.Cart;
import com.fenvelin.user.module.list.ListPresenter;
import com.fenvelin.user.module.loader.DataSource;

/**
 * The cart rows, from the items the cart presenter loaded. When checkable, a tap on a row ticks it
 * instead of opening the service's detail.
 */
class CartAdapter extends RecyclerView.Adapter<CartActivity.CartHolder> implements ListPresenter.Bindable<Cart> {
    final CartActivity activity;
    /**
     * Starts with the source of a presenter built with null arguments, so the field is not null
     * before setDataSource is called.
     */
    DataSource<Cart> dataSource = new ListPresenter<Cart>(null, null, null).getDataSource();
    /**
     * Read by the row click listener: when true, a tap ticks the row instead of opening its
     * detail.
     */
    boolean checkable;

    CartAdapter(CartActivity activity) {
        this.activity = activity;
    }

    void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    DataSource<Cart> getDataSource() {
        return dataSource;
    }

    @Override
    public void setDataSource(DataSource<Cart> dataSource) {
        this.dataSource = dataSource;
    }

    void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public CartActivity.CartHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CartActivity.CartHolder(activity, parent);
    }

    @Override
    public void onBindViewHolder(CartActivity.CartHolder holder, int position) {
        // The position indexes the current source's items, and the holder gets both the position
        // and the Cart.
        holder.bindItem(position, dataSource.getItems().get(position));
    }

    @Override
    public int getItemCount() {
        return dataSource.getCount();
    }
}
