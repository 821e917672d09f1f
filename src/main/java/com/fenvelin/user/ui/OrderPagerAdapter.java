/*
 * ViewPager adapter with one card per order. setOrders fills the list. setOrderStatus asks the
 * activity's extraLoader to fetch one order again, and the loaded order comes back through
 * updateOrder. Every change calls notifyDataSetChanged, and getItemPosition returns POSITION_NONE,
 * so all pages are rebuilt.
 */
package com.fenvelin.user.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.fenvelin.user.data.bean.OrderBean;
import com.fenvelin.user.holder.stub.OrderViewStub;

import java.util.ArrayList;
import java.util.List;

/**
 * One card (OrderViewStub) per service order of the hotel order.
 */
class OrderPagerAdapter extends PagerAdapter {
    final OrderListActivity activity;
    final List<OrderBean> orders = new ArrayList<>();

    OrderPagerAdapter(OrderListActivity activity) {
        this.activity = activity;
    }

    void setOrders(List<OrderBean> list) {
        // The incoming list is copied into this adapter's own list, which the pages then read by
        // position.
        orders.clear();
        orders.addAll(list);
        notifyDataSetChanged();
    }

    /** The order's status changed (a payment): its card is loaded again. */
    void setOrderStatus(String orderId) {
        activity.extraLoader.execute(orderId);
    }

    void updateOrder(OrderBean order) {
        for (int i = 0; i < orders.size(); i++) {
            // Only the first order with a matching id is replaced. An order not in the list is
            // ignored and nothing is refreshed.
            if (orders.get(i).getOrderId() == order.getOrderId()) {
                orders.set(i, order);
                notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each page is a new OrderViewStub. Its content view is returned as the page key that
        // isViewFromObject and destroyItem use.
        OrderViewStub stub = new OrderViewStub(container);
        stub.bindOrder(orders.get(position));
        container.addView(stub.getContentView());
        return stub.getContentView();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // cards are rebuilt on every change, so a paid order shows its new state
        return POSITION_NONE;
    }
}
