/*
 * Shows the user's hotel orders as cards in a paging view, with a row of radio-button dots built
 * from the adapter's page count. onCreate binds the views, builds the loaders and the pager
 * adapter, then calls onNewIntent, so the first load takes the same path as later intents. A pay
 * result under request code 1003 with pay_result 0 or 3 passes the order id to the adapter to
 * update that order's status. Any AuthEvent closes the screen, and onResume/onPause report the
 * page to the analytics agent.
 */
package com.fenvelin.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvelin.user.R;
import com.fenvelin.user.base.SuperActivity;
import com.fenvelin.user.data.bean.HotelOrder;
import com.fenvelin.user.data.bean.OrderBean;
import com.fenvelin.user.data.request.ApiLoader;
import com.fenvelin.user.event.account.AuthEvent;
import com.fenvelin.user.view.CardViewPager;
import com.fenvelin.user.view.ContentStateView;
import com.fenvelin.user.view.TitleView;
import com.umeng.analytics.MobclickAgent;

import fenvelin.drawable.DrawableBuilder;
import fenvelin.drawable.ShapeBuilder;
import fenvelin.util.DensityUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderListActivity extends SuperActivity {

    ApiLoader<HotelOrder>orderLoader;
    OrderPagerAdapter pagerAdapter;
    @Bind(R.id.titleView)
    TitleView titleView;
    @Bind(R.id.cardPager)
    CardViewPager cardPager;
    @Bind(R.id.stateView)
    ContentStateView stateView;
    @Bind(R.id.radioGroup)
    RadioGroup radioGroup;



    private void updateOrderStatus(String orderId) {
        this.pagerAdapter.setOrderStatus(orderId);
    }

    /**
     * The listener is attached before the loader is returned, so refreshOrders can call load with
     * no further setup.
     */
    private ApiLoader<HotelOrder> createOrderLoader(){
        ApiLoader<HotelOrder>loader = new HotelOrderLoader(this);
        loader.setListener(new HotelOrderListener(this));
        return loader;
    }
    ApiLoader<OrderBean>extraLoader;

    private ApiLoader<OrderBean> createExtraLoader(){
        ApiLoader<OrderBean>loader = new OrderBeanLoader(this);
        loader.setListener(new OrderBeanListener(this));
        return loader;
    }
    /**
     * onNewIntent calls this, so orders are fetched on create and again for every new intent.
     */
    public void refreshOrders(){
        orderLoader.load();
    }
    @Override
    protected void onPayResult(int requestCode, Intent data) {
        switch (requestCode) {
            case 1003:
                String orderId = data.getStringExtra("orderId");
                if(!TextUtils.isEmpty(orderId)) {
                    int result = data.getIntExtra("pay_result", 0);
                    switch (result) {
                        case 0:
                        case 3:
                            updateOrderStatus(orderId);
                            break;
                        default:
                            break;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds one 6 dp dot per adapter page. The loop runs from the last page down and inserts
     * each button at index 0, so the finished row is in page order. With 3 pages, ids 102, 101 and
     * 100 are inserted in turn and end up ordered 100, 101, 102. With a count of 0 the group is
     * only emptied.
     */
    public void refreshIndicators(){
        radioGroup.removeAllViews();
        for (int i = pagerAdapter.getCount()-1;i>=0;i--){
            RadioButton radioButton = new RadioButton(radioGroup.getContext());
            radioButton.setText(null);
            radioButton.setButtonDrawable(null);
            DrawableBuilder indicatorShape = new DrawableBuilder();
            ShapeBuilder shapeBuilder = new ShapeBuilder();
            shapeBuilder.setColor(radioGroup.getResources().getColor(R.color.main));
            indicatorShape.setNormal(shapeBuilder);
            // A fresh builder is made for the pressed state so the normal state keeps the main
            // color.
            shapeBuilder = new ShapeBuilder();
            shapeBuilder.setColor(0xffbdb4b9);
            indicatorShape.setPressed(shapeBuilder);
            radioButton.setBackgroundDrawable(indicatorShape.build());
            int size = DensityUtil.dp(6);
            RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(size,size);
            // Every dot except page 0's gets a left margin of one dot size. Page 0 ends up first,
            // so the margins fall between dots.
            if(i!=0) {
                lp.leftMargin= size;
            }
            // indicator ids start at 100
            radioButton.setId(i+100);
            radioGroup.addView(radioButton,0,lp);
            // check uses the same id offset as setId, so page 0's dot starts selected.
            if(i==0){
                radioGroup.check(i+100);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        ButterKnife.bind(this);

        this.orderLoader = createOrderLoader();
        this.extraLoader = createExtraLoader();

        cardPager.setItemPadding(DensityUtil.dp(15));
        cardPager.setPadding(0,DensityUtil.dp(10),0,DensityUtil.dp(45));

        pagerAdapter = new OrderPagerAdapter(this);
        cardPager.setAdapter(pagerAdapter);

        stateView.setOnRefreshListener(new OrderRefreshListener(this));

        // onNewIntent ignores its argument and only reloads, so passing the launch intent here
        // just triggers the first fetch.
        onNewIntent(getIntent());
    }


    /**
     * Any authentication event closes the list, whatever it carries; it is handled on the main
     * thread because finish must run there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AuthEvent authEvent){
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        refreshOrders();
    }

    @Override
    public void onPause() {
        // The page end is reported before super.onPause and the page start before super.onResume,
        // so each visit is reported as a pair.
        MobclickAgent.onPageEnd(getPageName());
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart(getPageName());
        super.onResume();
    }
}
