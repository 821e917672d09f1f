/*
 * Shows a list of cases as a web page inside a pull-to-refresh layout, and lets the user choose a
 * sort (none, price descending or ascending, views) or open a filter screen. Each sort choice goes
 * through setFilteType, which restyles the three sort labels and sets order and sort.
 * optionsChanged then builds the page address from those two numbers plus any filter parameters
 * and loads it. Filter choices come back through onActivityResult, replace options and reload the
 * page the same way. A page-load listener switches between the web view and a text view that shows
 * a retry message when loading fails.
 */
package com.fenvelin.user.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvelin.user.BaseFragment;
import com.fenvelin.user.R;
import com.fenvelin.user.holder.TitleViewHolder;
import com.fenvelin.user.hybrid.HybridWebView;
import com.fenvelin.user.ui.filter.CaseFilterState;
import com.fenvelin.user.widget.H5WebView;
import com.umeng.analytics.MobclickAgent;

public class CaseFragment extends BaseFragment implements View.OnClickListener {


    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.img_filter)
    ImageView imgFilter;
    @Bind(R.id.layout_title)
    FrameLayout layoutTitle;
    @Bind(R.id.text_filte_no)
    TextView textFilteNo;
    @Bind(R.id.text_filte_price)
    TextView textFiltePrice;
    @Bind(R.id.layout_filte_price)
    FrameLayout layoutFiltePrice;
    @Bind(R.id.text_filte_views)
    TextView textFilteViews;
    @Bind(R.id.refresh)
    SwipeRefreshLayout refresh;
    @Bind(R.id.web_view)
    H5WebView webView;
    @Bind(R.id.text_empty)
    TextView textEmpty;
    @Bind(R.id.img_back)
    ImageView imgBack;

    static final String url = "http://m.cases.example/inner/cases";
    /**
     * Null until the filter screen first returns a result. While it is null, no filter parameters
     * are appended and the filter screen is opened with an empty bundle.
     */
    CaseFilterState options;

    static final int filte_type_all = 0;
    static final int filte_type_price_desc = 1;
    static final int filte_type_price_asc = 2;
    static final int filte_type_views = 3;

    /**
     * order and sort are always set together by setFilteType, and their starting values match the
     * filte_type_all case.
     */
    int filteType = filte_type_all;
    int order = 1;
    int sort = 0;




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_case, container, false);
        return view;
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        new TitleViewHolder(layoutTitle);
        Bundle bundle = getArguments();
        // Missing arguments and a missing key both hide the back button; CaseActivity sets the key
        // to true.
        boolean showBack = bundle == null ? false:bundle.getBoolean("showBack",false);
        imgBack.setVisibility(showBack?View.VISIBLE:View.GONE);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        imgFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The current options, if any, go into the bundle for the filter screen; its
                // result returns through onActivityResult under req_filter_options.
                if(options!=null) options.writeTo(bundle);
                startActivityForResult(CaseFilterActivity.class,req_filter_options,bundle);
            }
        });

        textFilteNo.setOnClickListener(this);
        layoutFiltePrice.setOnClickListener(this);
        textFilteViews.setOnClickListener(this);


        // The load listener must be installed before setFilteType triggers the first loadUrl, or
        // the first load's progress and failure handling would not run.
        setupWebView();
        setFilteType(filte_type_all);
    }



    private void setupWebView() {
        textEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();
            }
        });

        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                webView.reload();
            }
        });
        webView.setOnPageLoadListener(new HybridWebView.OnPageLoadListener() {

            // Shared by the callbacks of one load. It is reset when each page starts and set on
            // failure, so onPageFinished shows the web view only for a load that did not fail.
            boolean faild = false;

            @Override
            public void onPageStarted(HybridWebView view, String url) {
                refresh.setRefreshing(true);
                textEmpty.setText("");
                // While a load is running, the web view is hidden and the empty text is shown
                // without a message; onPageFinished reverses this only on success.
                view.setVisibility(View.INVISIBLE);
                textEmpty.setVisibility(View.VISIBLE);
                faild = false;
                Log.i("TAGGG","onPageStarted");
            }

            @Override
            public void onPageFinished(HybridWebView view, String url) {
                refresh.setRefreshing(false);
                Log.i("TAGGG","onPageFinished");
                if(!faild){
                    view.setVisibility(View.VISIBLE);
                    textEmpty.setVisibility(View.INVISIBLE);
                    Log.i("TAGGG","onPageSuccess");
                }
            }

            @Override
            public void onPageFaild(HybridWebView view, String url) {
                // The failure message stays visible because onPageFinished skips the swap while
                // faild is set; tapping the text reloads the page.
                textEmpty.setText("加载失败，点击重试");
                refresh.setRefreshing(false);
                faild = true;
                Log.i("TAGGG","onPageFaild");
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Blanking and detaching the web view before destroying it releases the loaded page;
        // unbinding comes last because these steps still use the bound fields.
        webView.loadUrl("about:blank");
        refresh.removeView(webView);
        webView.destroy();
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    @Override
    protected String getPageName() {
        return "CaseFragment";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.text_filte_no:
                setFilteType(filte_type_all);
                break;
            case R.id.layout_filte_price:
                // Analytics events are recorded for the price and views taps, not for the reset to
                // no sort.
                MobclickAgent.onEvent(getActivity(),"CaseSortPrice");
                // The price label toggles between the two price sorts: 1 (descending) goes to 2
                // (ascending), and 0, 2 or 3 go to 1.
                setFilteType(filteType==filte_type_price_desc?filte_type_price_asc:filte_type_price_desc);
                break;
            case R.id.text_filte_views:
                MobclickAgent.onEvent(getActivity(),"CaseSortView");
                setFilteType(filte_type_views);
                break;
        }
    }

    /**
     * Must run only after binding, since it touches the labels and the web view. Every call ends
     * in a page load, even when the type is unchanged.
     */
    void setFilteType(int filteType){
        this.filteType = filteType;
        switch (filteType){
            case filte_type_all:
                textFilteNo.setTextColor(getColorRes(R.color.colorPrimary));
                // Unselected labels get this fixed colour value, and the selected label gets the
                // primary colour.
                textFiltePrice.setTextColor(-5066062);
                textFilteViews.setTextColor(-5066062);

                Drawable drawable = getResources().getDrawable(R.mipmap.ic_sort_no);
                // setCompoundDrawables draws nothing without bounds, so they are set to the
                // drawable's intrinsic size before the icon goes to the right of the price label.
                drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
                textFiltePrice.setCompoundDrawables(null,null,drawable,null);

                // With no sort chosen, the request still carries order=1 and sort=0.
                order = 1;
                sort = 0;
                break;
            case filte_type_price_asc:
                textFilteNo.setTextColor(-5066062);
                textFiltePrice.setTextColor(getColorRes(R.color.colorPrimary));
                textFilteViews.setTextColor(-5066062);

                drawable = getResources().getDrawable(R.mipmap.ic_sort_down);
                drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
                textFiltePrice.setCompoundDrawables(null,null,drawable,null);

                // The two price states differ only in icon and order: ascending uses the down icon
                // with order 0, descending uses the up icon with order 1, and both use sort 2.
                order = 0;
                sort = 2;
                break;
            case filte_type_price_desc:
                textFilteNo.setTextColor(-5066062);
                textFiltePrice.setTextColor(getColorRes(R.color.colorPrimary));
                textFilteViews.setTextColor(-5066062);

                drawable = getResources().getDrawable(R.mipmap.ic_sort_up);
                drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
                textFiltePrice.setCompoundDrawables(null,null,drawable,null);

                order = 1;
                sort = 2;
                break;
            case filte_type_views:
                textFilteNo.setTextColor(-5066062);
                textFiltePrice.setTextColor(-5066062);
                textFilteViews.setTextColor(getColorRes(R.color.colorPrimary));

                // Sorting by views puts the neutral icon back on the price label, because the
                // price arrow only reflects a price sort.
                drawable = getResources().getDrawable(R.mipmap.ic_sort_no);
                drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
                textFiltePrice.setCompoundDrawables(null,null,drawable,null);

                order = 1;
                sort = 1;
                break;
        }
        optionsChanged();
    }

    /**
     * Example: ascending price with no filter gives "?order=0&sort=2". With options it also gets
     * "&minc=…&maxc=…" from the price bounds that are set, and "&styles=…" from the chosen styles.
     */
    void optionsChanged(){
        // Filter parameters follow order and sort in the order putParams inserts them, which the
        // LinkedHashMap keeps.
        StringBuilder builder = new StringBuilder(url);
        builder.append("?order=").append(order);
        builder.append("&sort=").append(sort);
        if(options!=null){
            Map<String,String> params = new LinkedHashMap<>();
            options.putParams(params);
            for(Map.Entry<String,String> param : params.entrySet())
                builder.append("&").append(param.getKey()).append("=").append(param.getValue());
        }

        // Every call reloads the page, which fires the load listener and shows the loading state
        // again.
        webView.loadUrl(builder.toString());
    }

    /**
     * Used both to open the filter screen and to recognise its result.
     */
    static final int req_filter_options = 10;

    @Override
    public void onActivityResult(int requestCode, Intent data) {
        // Results with other request codes are ignored. A matching result replaces options with a
        // new state read from the returned intent instead of merging it with the old one.
        if(requestCode == req_filter_options){
            MobclickAgent.onEvent(getActivity(),"CaseFilter");
            options = new CaseFilterState();
            options.readFrom(data);
            // The current sort is kept, so only the filter part of the address changes.
            optionsChanged();
        }
    }
}
