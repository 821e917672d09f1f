/*
 * Shows a team list page inside a web view and rebuilds its URL whenever the team type, the sort
 * buttons or the filter options change. onViewCreated binds the views, wires the listeners and
 * makes the first load. Each later change updates the shared fields team, order, sort and options,
 * and optionsChanged then turns those fields into a query string and loads it. A dropdown picks
 * the team, a filter screen returns options through onActivityResult, and a search screen is
 * opened with the last keyword. onDestroyView tears down the web view before the view fields are
 * unbound.
 */
package com.fenvelin.user.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvelin.user.BaseFragment;
import com.fenvelin.user.R;
import com.fenvelin.user.common.ButtonUtil;
import com.fenvelin.user.common.TeamType;
import com.fenvelin.user.holder.TeamFilterViewHolder;
import com.fenvelin.user.holder.TitleViewHolder;
import com.fenvelin.user.hybrid.HybridWebView;
import com.fenvelin.user.widget.H5WebView;

import java.text.SimpleDateFormat;

public class TeamFragment extends BaseFragment implements View.OnClickListener {

    /**
     * TeamFragment$$ViewBinder fills these in onViewCreated and nulls them again in onDestroyView,
     * so they are only usable while the view exists.
     */
    @Bind(R.id.text_title) TextView textTitle;
    @Bind(R.id.img_filter) ImageView imgFilter;
    @Bind(R.id.layout_title) FrameLayout layoutTitle;
    @Bind(R.id.img_search) ImageView imgSearch;
    @Bind(R.id.text_empty) TextView textEmpty;
    @Bind(R.id.web_view) H5WebView webView;
    @Bind(R.id.refresh) SwipeRefreshLayout refresh;
    @Bind(R.id.img_back) ImageView imgBack;
    @Bind(R.id.text_filte_no) TextView textFilteNo;
    @Bind(R.id.text_filte_score) TextView textFilteScore;
    @Bind(R.id.text_filte_price) TextView textFiltePrice;
    @Bind(R.id.layout_filte_price) FrameLayout layoutFiltePrice;
    @Bind(R.id.text_filte_orders) TextView textFilteOrders;

    /**
     * Request codes that onActivityResult uses to tell a search result from a filter result.
     */
    static final int req_search = 1;
    static final int req_filte = 2;
    /**
     * These are the sort buttons. setFilteType maps each one to an order and sort query pair, and
     * filteType keeps the current one so the price button can tell which way to toggle.
     */
    static final int filte_type_all = 0;
    static final int filte_type_price_desc = 1;
    static final int filte_type_price_asc = 2;
    static final int filte_type_orders = 3;
    static final int filte_type_score = 4;

    int filteType = 0;

    TeamType team = TeamType.cehua;

    /**
     * Query values sent as order and sort. The defaults 1 and 0 are the same pair that
     * setFilteType gives filte_type_all.
     */
    int order = 1;
    int sort = 0;

    /**
     * Last keyword returned by the search screen; it is only handed back to that screen to prefill
     * its input.
     */
    String keyword;

    /**
     * Null until the filter screen returns. While it is null the URL carries no cost range or
     * date.
     */
    TeamFiliterActivity.FilterOption options;

    static final String url = "http://m.app.example/inner/teams";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_team, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, since every line below reads the bound view fields.
        ButterKnife.bind(this, view);

        new TitleViewHolder(layoutTitle);

        ButtonUtil.setFillButtonStyle(textTitle, 0xffffffff, 0xff333333);

        textTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow points up while the dropdown is open, and the popup's dismiss listener
                // puts the down arrow back.
                Drawable dropUp = getResources().getDrawable(R.mipmap.ic_drop_up);
                dropUp.setBounds(0, 0, dropUp.getIntrinsicWidth(), dropUp.getIntrinsicHeight());
                textTitle.setCompoundDrawables(null, null, dropUp, null);
                showDropdown(v);
            }
        });

        imgFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The current options, possibly null, and the team label are passed so the filter
                // screen starts from the present state.
                bundle.putParcelable("options", options);
                bundle.putString("team", team.text);
                startActivityForResult(TeamFiliterActivity.class, req_filte, bundle);
            }
        });

        imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("text", keyword);
                startActivityForResult(TeamSearchActivity.class, req_search, bundle);
            }
        });

        Bundle args = getArguments();
        // The back button shows only when the fragment got arguments with showBack set to true. No
        // arguments, or a missing key, both hide it.
        imgBack.setVisibility(args == null ? View.GONE : (args.getBoolean("showBack", false) ? View.VISIBLE : View.GONE));

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        textFilteNo.setOnClickListener(this);
        layoutFiltePrice.setOnClickListener(this);
        textFilteOrders.setOnClickListener(this);
        textFilteScore.setOnClickListener(this);

        // The load listener is installed before the first loadUrl, so the very first page already
        // drives the refresh spinner and the retry text.
        setupWebView();

        // This sets the title text. team already defaults to cehua, so the first URL uses that
        // team code.
        updateTeamType(TeamType.cehua);

        optionsChanged();

    }

    /**
     * Changes only the team and its title. Callers reload the page themselves, as the dropdown
     * does when it is dismissed.
     */
    private void updateTeamType(TeamType team) {
        this.team = team;

        textTitle.setText(team.text);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_filte_no:
                setFilteType(filte_type_all);
                break;
            // From any state other than descending price, a tap gives descending. Repeated taps
            // then alternate, so filteType runs 0 → 1 → 2 → 1.
            case R.id.layout_filte_price:
                // toggles between descending and ascending price
                setFilteType(filteType != filte_type_price_desc ? filte_type_price_desc : filte_type_price_asc);
                break;
            case R.id.text_filte_orders:
                setFilteType(filte_type_orders);
                break;
            case R.id.text_filte_score:
                setFilteType(filte_type_score);
                break;
        }
        // Reloads after every tap, including a repeat tap on the button that is already selected.
        optionsChanged();
    }

    /**
     * Highlights the chosen label in the primary color, greys the others, sets the price arrow and
     * stores the matching order/sort pair: all gives 1/0, orders 1/2, descending price 1/1,
     * ascending price 0/1 and score 1/3. An unknown type updates only filteType.
     */
    void setFilteType(int type) {
        filteType = type;
        switch (type) {
            case filte_type_all:
                textFilteNo.setTextColor(getColorRes(R.color.colorPrimary));
                textFiltePrice.setTextColor(0xffb2b2b2);
                textFilteOrders.setTextColor(0xffb2b2b2);
                textFilteScore.setTextColor(0xffb2b2b2);
                // Only the price label carries an arrow, so every non-price choice restores the
                // neutral icon.
                Drawable sortNo = getResources().getDrawable(R.mipmap.ic_sort_no);
                sortNo.setBounds(0, 0, sortNo.getIntrinsicWidth(), sortNo.getIntrinsicHeight());
                textFiltePrice.setCompoundDrawables(null, null, sortNo, null);
                order = 1;
                sort = 0;
                break;
            case filte_type_orders:
                textFilteNo.setTextColor(0xffb2b2b2);
                textFiltePrice.setTextColor(0xffb2b2b2);
                textFilteOrders.setTextColor(getColorRes(R.color.colorPrimary));
                textFilteScore.setTextColor(0xffb2b2b2);
                Drawable sortNo1 = getResources().getDrawable(R.mipmap.ic_sort_no);
                sortNo1.setBounds(0, 0, sortNo1.getIntrinsicWidth(), sortNo1.getIntrinsicHeight());
                textFiltePrice.setCompoundDrawables(null, null, sortNo1, null);
                order = 1;
                sort = 2;
                break;
            case filte_type_price_desc:
                textFilteNo.setTextColor(0xffb2b2b2);
                textFiltePrice.setTextColor(getColorRes(R.color.colorPrimary));
                textFilteOrders.setTextColor(0xffb2b2b2);
                textFilteScore.setTextColor(0xffb2b2b2);
                Drawable sortDown = getResources().getDrawable(R.mipmap.ic_sort_down);
                sortDown.setBounds(0, 0, sortDown.getIntrinsicWidth(), sortDown.getIntrinsicHeight());
                textFiltePrice.setCompoundDrawables(null, null, sortDown, null);
                order = 1;
                sort = 1;
                break;
            case filte_type_price_asc:
                textFilteNo.setTextColor(0xffb2b2b2);
                textFiltePrice.setTextColor(getColorRes(R.color.colorPrimary));
                textFilteOrders.setTextColor(0xffb2b2b2);
                textFilteScore.setTextColor(0xffb2b2b2);
                Drawable sortUp = getResources().getDrawable(R.mipmap.ic_sort_up);
                sortUp.setBounds(0, 0, sortUp.getIntrinsicWidth(), sortUp.getIntrinsicHeight());
                textFiltePrice.setCompoundDrawables(null, null, sortUp, null);
                order = 0;
                sort = 1;
                break;
            case filte_type_score:
                textFilteNo.setTextColor(0xffb2b2b2);
                textFiltePrice.setTextColor(0xffb2b2b2);
                textFilteOrders.setTextColor(0xffb2b2b2);
                textFilteScore.setTextColor(getColorRes(R.color.colorPrimary));
                Drawable sortNo2 = getResources().getDrawable(R.mipmap.ic_sort_no);
                sortNo2.setBounds(0, 0, sortNo2.getIntrinsicWidth(), sortNo2.getIntrinsicHeight());
                textFiltePrice.setCompoundDrawables(null, null, sortNo2, null);
                order = 1;
                sort = 3;
                break;
        }
    }

    /**
     * Builds the query from the shared fields. For example, ascending price with no options gives
     * url + "?vctag=" + team.code + "&order=0&sort=1". Once options exist, "&minc=…&maxc=…"
     * follows, plus "&sdate=" with a yyyy-MM-dd date when one is set.
     */
    void optionsChanged() {
        StringBuilder builder = new StringBuilder(url);
        builder.append("?vctag=")
                .append(team.code)
        .append("&order=")
        .append(order)
        .append("&sort=")
        .append(sort);
        if (options != null) {
            builder.append("&minc=")
                    .append(options.costMin)
                    .append("&maxc=")
                    .append(options.costMax);

            if (options.getDate() != null) {
                // A new formatter is made on each call, and it formats in the device's default
                // time zone.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                builder.append("&sdate=")
                .append(sdf.format(options.getDate()));
            }

        }
        webView.loadUrl(builder.toString());
    }

    private void showDropdown(View view) {
        Context context = view.getContext();

        // The holder opens with the current team checked. onChecked only updates team and title;
        // the page reloads when the popup is dismissed.
        TeamFilterViewHolder holder = TeamFilterViewHolder.create(context);
        holder.setSelected(team);
        holder.setOnTeamCheckedListener(new TeamFilterViewHolder.OnTeamCheckedListener() {
            @Override
            public void onChecked(TeamType teamType) {
                updateTeamType(teamType);
            }
        });
        // The popup is full width, as tall as its content and focusable, and it is anchored below
        // the whole title bar rather than the tapped title text.
        PopupWindow popupWindow = new PopupWindow(holder.itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.showAsDropDown(layoutTitle);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Drawable dropDown = getResources().getDrawable(R.mipmap.ic_drop_down);
                dropDown.setBounds(0, 0, dropDown.getIntrinsicWidth(), dropDown.getIntrinsicHeight());
                textTitle.setCompoundDrawables(null, null, dropDown, null);
                // Reloads on every dismiss, whether or not a different team was picked.
                optionsChanged();
            }
        });
    }

    private void setupWebView() {

        // Tapping the empty/error text and pulling to refresh both reload the current URL.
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
            // Shared across the callbacks of one load: it is reset on start, set on failure and
            // read on finish. A finish after a failure therefore leaves the web view hidden and
            // the retry text showing.
            boolean faild = false;
            @Override
            public void onPageStarted(HybridWebView view, String url) {
                refresh.setRefreshing(true);
                textEmpty.setText("");
                // INVISIBLE hides the page but keeps its layout space, while the empty text is
                // cleared and shown in its place.
                view.setVisibility(View.INVISIBLE);
                textEmpty.setVisibility(View.VISIBLE);
                faild = false;
                Log.i("TAGGG", "onPageStarted");
            }

            @Override
            public void onPageFinished(HybridWebView view, String url) {
                refresh.setRefreshing(false);
                Log.i("TAGGG", "onPageFinished");
                if(!faild) {
                    view.setVisibility(View.VISIBLE);
                    textEmpty.setVisibility(View.INVISIBLE);
                    Log.i("TAGGG", "onPageSuccess");
                }
            }

            @Override
            public void onPageFaild(HybridWebView view, String url) {
                // The message asks for a tap, which the textEmpty listener turns into a reload.
                textEmpty.setText("加载失败，点击重试");
                refresh.setRefreshing(false);
                faild = true;
                Log.i("TAGGG", "onPageFaild");
            }
        });
    }

    @Override
    public void onDestroyView() {
        // The web view is blanked, detached from the refresh layout and destroyed before unbind,
        // because unbind nulls the fields these calls use.
        webView.loadUrl("about:blank");
        refresh.removeView(webView);
        webView.destroy();

        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    @Override
    protected String getPageName() {
        return "TeamFragment";
    }

    @Override
    public void onActivityResult(int requestCode, Intent data) {
        if (requestCode == req_search) {
            keyword = data.getStringExtra("text");
        } else if (requestCode == req_filte) {
            options = data.getParcelableExtra("options");
            optionsChanged();
        }
    }
}
