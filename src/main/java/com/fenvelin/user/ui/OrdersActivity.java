/*
 * Shows the user's orders as a horizontally scrolling list whose position 0 is a header, with a
 * radio group as the page indicator. onCreate binds the views and sets up the list. It adds a
 * scroll listener that snaps to the nearest order and checks the matching radio button, then
 * requests the order list. The server response fills the adapter and refreshes the indicator.
 */
package com.fenvelin.user.ui;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvelin.user.BaseActivity;
import com.fenvelin.user.R;
import com.fenvelin.user.adapter.OrdersAdapter;
import com.fenvelin.user.data.AutoCallback;
import com.fenvelin.user.data.Server;
import com.fenvelin.user.data.bean.Order;
import com.fenvelin.user.holder.TitleViewHolder;

import fenvelin.toolkit.DimenUtil;

import java.util.ArrayList;

/**
 * 我的订单
 */
public class OrdersActivity extends BaseActivity {

    @Bind(R.id.layout_title)
    FrameLayout layoutTitle;
    @Bind(R.id.pager_order)
    RecyclerView pagerOrder;
    @Bind(R.id.radio_group)
    RadioGroup radioGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orders);
        ButterKnife.bind(this);
        new TitleViewHolder(layoutTitle);

        pagerOrder.setLayoutManager(new LinearLayoutManager(self,
                LinearLayoutManager.HORIZONTAL, false));
        pagerOrder.setItemViewCacheSize(1);
        pagerOrder.setAdapter(adapter = new OrdersAdapter(radioGroup));

        pagerOrder.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Set when this listener issues its own snap scroll, and cleared by any non-idle state
            // while orders exist; a snap starts only while it is false.
            boolean innerScroll = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE ||
                        adapter.getRealCount() == 0) {//这样单个订单可以解开锁定
                    if (innerScroll == false) {
                        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                        int pos = lm.findFirstVisibleItemPosition();
                        // Position 0 is the header, so when the header is first visible the snap
                        // targets the first order instead.
                        int target = pos == 0 ? 1 : pos;
                        View item = lm.findViewByPosition(target);//让头部不被选中
                        int size = recyclerView.getWidth();
                        float center = 0.5f * size;//中心线
                        int left = item.getLeft();
                        int right = item.getRight();
                        // Example with width 1000: an item spanning -300 to 400 ends left of the
                        // 500 centre, so the list scrolls by 400 + 15dp - 150 to bring the next
                        // item in, and target moves to it. An item whose left is 100 scrolls by
                        // 100 - 150 = -50, which leaves its left edge at 15% of the width.
                        if (right < center) {
                            Float x = right + DimenUtil.dp2pxInt(15) - size * 0.15f;
                            recyclerView.smoothScrollBy(x.intValue(), 0);
                            target++;
                        } else {
                            Float x = left - size * 0.15f;
                            recyclerView.smoothScrollBy(x.intValue(), 0);
                        }
                        innerScroll = true;

                        // Radio buttons are indexed by order, one less than the adapter
                        // position, so target - 1 selects the matching indicator.
                        View button = radioGroup.getChildAt(target - 1);
                        if (button != null) {//还能移动,算不准
                            radioGroup.check(button.getId());
                        }
                    }
                } else {
                    innerScroll = false;
                }
            }
        });

        loadOrderList();
    }

    /**
     * Assigned inline in onCreate before loadOrderList runs; the scroll listener and the load
     * callbacks both read it.
     */
    OrdersAdapter adapter;

    public void loadOrderList() {
        new AutoCallback<ArrayList<Order>>(self, true) {

            @Override
            public void success(ArrayList<Order> data) {
                adapter.setData(data);
                adapter.updateIndicator();
                adapter.notifyItemRangeChanged(1, data.size());//因为第一个是头不用变
            }

            @Override
            public void faild(String code, String desc) {
                // The server's error code is appended to a long toast, and the adapter keeps
                // whatever data it already had.
                toastLong("获取订单失败(" + code + ")");
            }
        }.accept(Server.orderApi.orders());
    }
}
