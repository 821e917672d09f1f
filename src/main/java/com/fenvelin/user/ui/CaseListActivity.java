/*
 * Shows a sortable, filterable case list inside an embedded H5 web view. Each sort method sets the
 * sortType and sortOrder pair and calls reloadPage, which merges the filter state, the sort pair
 * and the location params into one map, signs it through ParamSigner and loads the result.
 * onNewIntent runs from onCreate as well as for later intents, so it is where incoming filters are
 * applied, the saved province and city are restored and sorting is reset. A city event only
 * changes the stored params, and the page picks them up on the next reload.
 */
package com.fenvelin.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvelin.user.R;
import com.fenvelin.user.base.SuperActivity;
import com.fenvelin.user.data.UserPrefs;
import com.fenvelin.user.event.city.CitySelectedEvent;
import com.fenvelin.user.ui.filter.CaseFilterState;
import com.fenvelin.user.util.ParamSigner;
import com.fenvelin.user.view.H5View;
import com.fenvelin.user.view.TitleView;
import com.fenvelin.user.view.sortbar.ImageSortView;
import com.fenvelin.user.view.sortbar.SortBarView;
import com.fenvelin.user.view.sortbar.TextSortView;
import com.umeng.analytics.MobclickAgent;

import fenvelin.util.DensityUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CaseListActivity extends SuperActivity {
    @Bind(R.id.sortbar)
    SortBarView sortBarView;
    @Bind(R.id.sort_price)
    ImageSortView priceSortView;
    @Bind(R.id.sort_default)
    TextSortView defaultSortView;
    @Bind(R.id.layout_title)
    TitleView titleView;
    @Bind(R.id.img_filter)
    ImageView imgFilter;
    @Bind(R.id.h5view)
    H5View h5view;

    CaseFilterState filter = new CaseFilterState();
    Map<String, String> extraParams = new HashMap<>();


    int sortType;
    int sortOrder;

    /**
     * Price sorting uses sortType 2, and ascending sends order 1, so the URL carries sort=2 and
     * order=1.
     */
    final void sortByPriceAsc() {
        sortOrder = 1;
        sortType = 2;
        reloadPage();
    }

    final void sortByPriceDesc() {
        sortOrder = 0;
        sortType = 2;
        reloadPage();
    }

    final void sortByDefault() {
        sortOrder = 1;
        sortType = 1;
        reloadPage();
    }

    final void sortBySales() {
        sortOrder = 1;
        sortType = 3;
        reloadPage();
    }

    /**
     * Sets the same pair as sortByDefault (sort=1, order=1).
     */
    final void resetSort() {
        sortOrder = 1;
        sortType = 1;
        reloadPage();
    }

    private void reloadPage() {
        // The map is filled with the filter first, then the sort pair, then extraParams, and later
        // puts win on a shared key.
        HashMap<String, String> map = new HashMap<>();
        filter.putParams(map);
        map.put("sort", String.valueOf(sortType));
        map.put("order", String.valueOf(sortOrder));
        map.putAll(extraParams);
        String signed = ParamSigner.caseUrl(map);
        h5view.loadUrlWithParams(signed);
    }

    @Override
    protected void onActivityResult(int requestCode, Intent data) {
        // Only request code 99 updates the filter and reloads; any other code is ignored.
        if (requestCode == 99) {
            filter.readFrom(data);
            reloadPage();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_list);
        ButterKnife.bind(this);

        priceSortView.setText("价格");
        sortBarView.setItemPadding(DensityUtil.dp2px(20.0F));
        sortBarView.setOnCheckedListener(new CaseSortListener(this));
        imgFilter.setOnClickListener(new CaseFilterClickListener(this));

        onNewIntent(getIntent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CitySelectedEvent event) {
        // No reload happens here, so the new location takes effect on the next reloadPage call.
        extraParams.put("province", event.province);
        extraParams.put("city", event.city);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Checking the default tab first keeps the sort bar in step with the sort=1, order=1 state
        // that resetSort loads.
        defaultSortView.setChecked(true);

        if (intent != null) {
            filter.readFrom(intent);
        }

        UserPrefs prefs = UserPrefs.getInstance();
        // Saved prefs overwrite any location set by an earlier city event, and the literal
        // defaults apply when nothing is stored.
        String province = prefs.getString("province", "四川省");
        String city = prefs.getString("city", "成都市");

        extraParams.put("province", province);
        extraParams.put("city", city);
        resetSort();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd(getPageName());
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart(getPageName());
        super.onResume();
    }
}
