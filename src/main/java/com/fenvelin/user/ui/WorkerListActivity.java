/*
 * Shows a list of workers in an H5View, ordered by one of four sort tabs and narrowed by a
 * FilterParams. onNewIntent builds the filter from the intent, sets the title from the worker
 * type, puts the saved province and city into params, and selects the default tab, which triggers
 * loadList. loadList merges the filter's fields, the sort and order codes, and params into one
 * map, turns it into a query with ParamSigner.filterUrl, and loads it in the H5View. The filter
 * image opens WorkFilterActivity with request code 99, and onResult replaces the filter and
 * reloads. City events change params only, so they take effect on the next loadList.
 */
package com.fenvelin.user.ui;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvelin.user.R;
import com.umeng.analytics.MobclickAgent;
import com.fenvelin.user.base.SuperActivity;
import com.fenvelin.user.event.city.CitySelectedEvent;
import com.fenvelin.user.data.UserPrefs;
import com.fenvelin.user.ui.model.FilterParams;
import com.fenvelin.user.util.ParamSigner;
import com.fenvelin.user.view.H5View;
import com.fenvelin.user.view.TitleView;
import fenvelin.util.DensityUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkerListActivity extends SuperActivity {
    @Bind(R.id.h5view) H5View h5view;
    @Bind(R.id.textDefault) TextView textDefault;
    @Bind(R.id.textPrices) TextView textPrices;
    @Bind(R.id.imgArrow) ImageView imgArrow;
    @Bind(R.id.tabPrice) LinearLayout tabPrice;
    @Bind(R.id.textOrders) TextView textOrders;
    @Bind(R.id.textWorks) TextView textWorks;
    @Bind(R.id.tabIndictorView) View tabIndictorView;
    @Bind(R.id.titleView) TitleView titleView;
    @Bind(R.id.imgFilter) ImageView imgFilter;

    FilterParams filter;
    /**
     * Location parameters. loadList adds these last, so they override any keys of the same name
     * that came from the filter or the sort fields.
     */
    Map<String, String> params = new HashMap<>();
    ValueAnimator indicatorAnimator;

    final int priceAsc = 0, priceDesc = 1;
    /**
     * The direction the next price-tab click will apply. At priceAsc the next click sorts
     * ascending and flips this to priceDesc.
     */
    int priceOrder = priceAsc;
    /**
     * Holds the view id of the selected tab, not a position.
     */
    int currentTab;
    int indicatorWidth;
    /**
     * The codes sent as sort are: 0 default, 1 price, 2 orders, 3 works. order is 1 in every case
     * except descending price, which sends 0.
     */
    int sort;
    int order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workerlist);

        ButterKnife.bind(this);
        initViews();
        onNewIntent(getIntent());
    }

    private void initViews() {
        imgFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current filter is passed along, so the filter screen opens with the choices
                // already made.
                Intent intent = new Intent(context, WorkFilterActivity.class);
                if (filter != null) {
                    Bundle bundle = new Bundle();
                    filter.saveToBundle(bundle);
                    intent.putExtras(bundle);
                }
                startActivityForResult(intent, 99);
            }
        });

        TabClickListener listener = new TabClickListener();
        textDefault.setOnClickListener(listener);
        textOrders.setOnClickListener(listener);
        tabPrice.setOnClickListener(listener);
        textWorks.setOnClickListener(listener);

        // four tabs share the width left after the margins
        indicatorWidth = (int) ((getResources().getDisplayMetrics().widthPixels - DensityUtil.dpToPx(80.0f)) * 0.25f);
        ViewGroup.LayoutParams layoutParams = tabIndictorView.getLayoutParams();
        layoutParams.width = indicatorWidth;
        tabIndictorView.setLayoutParams(layoutParams);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CitySelectedEvent event) {
        // Only params changes here. The list shown keeps the old city until something calls
        // loadList.
        params.put("province", event.province);
        params.put("city", event.city);
    }

    @Override
    protected void onResult(int requestCode, Intent data) {
        // Only request 99 is handled. The list reloads with the new filter and the current sort
        // and order.
        if (requestCode == 99) {
            filter = FilterParams.fromIntent(data);
            loadList();
        }
    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        if (newIntent != null)
            filter = FilterParams.fromIntent(newIntent);
        else
            filter = new FilterParams(-1);

        // Worker types -1 to 4 each get a title. Any other value leaves the title unchanged.
        switch (filter.workerType) {
            case -1:
                titleView.setTitle("婚礼人");
                break;

            case 0:
                titleView.setTitle("主持人");
                break;

            case 1:
                titleView.setTitle("摄影师");
                break;

            case 2:
                titleView.setTitle("摄像师");
                break;

            case 3:
                titleView.setTitle("化妆师");
                break;

            case 4:
                titleView.setTitle("策划师");
                break;
        }
        UserPrefs prefs = UserPrefs.getInstance();
        // These fall back to fixed defaults when no city has been saved, and they overwrite any
        // city set by earlier events.
        String province = prefs.getString("province", "四川省");
        String city = prefs.getString("city", "成都市");
        params.put("province", province);
        params.put("city", city);

        // Resetting to 0, which no view id equals, makes the default tab's guard pass, so a new
        // intent always reloads the list.
        currentTab = 0;
        selectTab(R.id.textDefault);
    }

    private void sortByDefault() {
        order = 1;
        sort = 0;
        loadList();
    }

    private void sortByPriceAsc() {
        order = 1;
        sort = 1;
        loadList();
    }

    private void sortByPriceDesc() {
        order = 0;
        sort = 1;
        loadList();
    }

    private void sortByOrders() {
        order = 1;
        sort = 2;
        loadList();
    }

    private void sortByWorks() {
        order = 1;
        sort = 3;
        loadList();
    }

    /**
     * Each load builds a fresh map, so keys from an earlier filter do not carry over.
     */
    private void loadList() {
        HashMap<String, String> _params = new HashMap<>();
        filter.fillMap(_params);
        _params.put("sort", String.valueOf(sort));
        _params.put("order", String.valueOf(order));
        _params.putAll(params);
        String query = ParamSigner.filterUrl(_params);
        h5view.loadUrlWithParams(query);
    }

    final void selectTab(int tabId) {
        switch (tabId) {
            case R.id.textDefault:
                // Clicking the tab that is already selected returns before anything reloads or
                // currentTab is updated.
                if (currentTab == R.id.textDefault) return;
                sortByDefault();
                textDefault.setTextColor(0xFF555555);
                textPrices.setTextColor(0xFF9B9B9B);
                textOrders.setTextColor(0xFF9B9B9B);
                textWorks.setTextColor(0xFF9B9B9B);
                imgArrow.setImageResource(R.drawable.icon_price_default);
                // Tab k's indicator starts at k widths plus 10dp + 20dp*k of margin. For example,
                // with 210px tabs at 3px per dp, the price tab's indicator goes to 210 + 90 =
                // 300px.
                animateIndicator(0 * indicatorWidth + DensityUtil.dpToPx(10.0f));
                break;

            case R.id.tabPrice:
                // every click on the price tab flips the sort direction
                if (priceOrder == priceAsc) {
                    priceOrder = priceDesc;
                    imgArrow.setImageResource(R.drawable.icon_price_down);
                    // Sorting runs before the current-tab guard, so clicking the price tab again
                    // reloads in the other direction while colours and indicator stay put.
                    // priceOrder is never reset, so returning to this tab continues the
                    // alternation.
                    sortByPriceAsc();
                } else {
                    priceOrder = priceAsc;
                    imgArrow.setImageResource(R.drawable.icon_price_up);
                    sortByPriceDesc();
                }
                if (currentTab == R.id.tabPrice) return;
                textDefault.setTextColor(0xFF9B9B9B);
                textPrices.setTextColor(0xFF555555);
                textOrders.setTextColor(0xFF9B9B9B);
                textWorks.setTextColor(0xFF9B9B9B);
                animateIndicator(1 * indicatorWidth + DensityUtil.dpToPx(30.0f));
                break;

            case R.id.textOrders:
                if (currentTab == R.id.textOrders) return;
                sortByOrders();
                textDefault.setTextColor(0xFF9B9B9B);
                textPrices.setTextColor(0xFF9B9B9B);
                textOrders.setTextColor(0xFF555555);
                textWorks.setTextColor(0xFF9B9B9B);
                imgArrow.setImageResource(R.drawable.icon_price_default);
                animateIndicator(2 * indicatorWidth + DensityUtil.dpToPx(50.0f));
                break;

            case R.id.textWorks:
                if (currentTab == R.id.textWorks) return;
                sortByWorks();
                textDefault.setTextColor(0xFF9B9B9B);
                textPrices.setTextColor(0xFF9B9B9B);
                textOrders.setTextColor(0xFF9B9B9B);
                textWorks.setTextColor(0xFF555555);
                imgArrow.setImageResource(R.drawable.icon_price_default);
                animateIndicator(3 * indicatorWidth + DensityUtil.dpToPx(70.0f));
                break;
        }
        currentTab = tabId;
    }

    void animateIndicator(int left) {
        // A running animation is cancelled first, so two animators never move the indicator at the
        // same time.
        if (indicatorAnimator != null && indicatorAnimator.isRunning()) {
            indicatorAnimator.cancel();
            indicatorAnimator = null;
        }
        // The animation starts from the indicator's current left edge, so an interrupted move
        // continues from wherever it stopped.
        indicatorAnimator = ValueAnimator.ofInt(tabIndictorView.getLeft(), left);
        indicatorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int newLeft = (int) animation.getAnimatedValue();
                // Each frame moves the view by laying it out directly, keeping its top and bottom
                // and a width of indicatorWidth.
                tabIndictorView.layout(newLeft, tabIndictorView.getTop(), newLeft + indicatorWidth, tabIndictorView.getBottom());
            }
        });
        indicatorAnimator.start();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart(getPageName());
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd(getPageName());
        super.onPause();
    }

    /**
     * One instance is shared by all four tabs and passes the clicked view's id to selectTab, whose
     * cases match those ids.
     */
    final class TabClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            selectTab(v.getId());
        }
    }
}
