/*
 * Lists the user's collected cases and teams in one RecyclerListView by swapping between two
 * adapter and ListPresenter pairs that share the same list and RefreshView. currentLoader points
 * at whichever pair is shown, so refresh calls reach only the visible list. onNewIntent, also run
 * from onCreate, shows the case list when logged in and closes the screen otherwise. Login events
 * refresh the current list, and auth events close the screen.
 */
package com.fenvelin.user.ui;

import android.content.Intent;
import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvelin.user.R;
import com.fenvelin.user.base.RecyclerAdapter;
import com.fenvelin.user.base.SuperActivity;
import com.fenvelin.user.data.bean.CaseCollect;
import com.fenvelin.user.data.bean.TeamCollect;
import com.fenvelin.user.data.request.ApiLoader;
import com.fenvelin.user.event.account.AuthEvent;
import com.fenvelin.user.event.account.LoginEvent;
import com.fenvelin.user.manager.DataManager;
import com.fenvelin.user.module.list.ListPresenter;
import com.fenvelin.user.view.ListDivider;
import com.fenvelin.user.view.RecyclerListView;
import com.fenvelin.user.view.RefreshView;
import com.fenvelin.user.view.TitleView;
import com.fenvelin.user.view.sortbar.SortBarView;
import com.fenvelin.user.view.sortbar.TextSortView;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectActivity extends SuperActivity {
    @Bind(R.id.sort_case)
    TextSortView caseSortView;

    @Bind(R.id.sort_team)
    TextSortView teamSortView;

    @Bind(R.id.sortbar)
    SortBarView sortBarView;

    @Bind(R.id.layout_title)
    TitleView titleView;

    @Bind(R.id.list_view)
    RecyclerListView listView;

    @Bind(R.id.layout_refresh)
    RefreshView refreshView;

    RecyclerAdapter<CaseCollect> caseAdapter;
    ApiLoader caseDataSource;
    ListPresenter<CaseCollect> caseLoader;

    RecyclerAdapter<TeamCollect> teamAdapter;
    ApiLoader teamDataSource;
    ListPresenter<TeamCollect> teamLoader;

    ListPresenter currentLoader;

    /**
     * Swaps the adapter on the shared list and records its presenter, so callers must pass a pair
     * built together for refreshes to fill the adapter on screen.
     */
    void showList(RecyclerAdapter adapter, ListPresenter loader) {
        if (currentLoader != null) {

        }
        listView.setAdapter(adapter);
        currentLoader = loader;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        ButterKnife.bind(this);

        caseDataSource = new CaseCollectLoader(this);

        caseAdapter = new CaseCollectAdapter(this);

        // Both presenters are given the same refreshView, so its state reflects whichever
        // presenter last used it.
        caseLoader = new ListPresenter<>(caseAdapter, refreshView, caseDataSource);

        teamDataSource = new TeamCollectLoader(this);

        teamAdapter = new TeamCollectAdapter(this);

        teamLoader = new ListPresenter<>(teamAdapter, refreshView, teamDataSource);


        // Tab changes go to CollectSortListener, which is given this activity.
        sortBarView.setOnCheckedListener(new CollectSortListener(this));
        listView.addItemDecoration(new ListDivider(context, 1));

        onNewIntent(getIntent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        // currentLoader is set only by showList, so this relies on onNewIntent having shown a
        // list.
        currentLoader.refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AuthEvent event) {
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (DataManager.getInstance().isLoggedIn()) {
            // Every new intent returns to the case list, even if the team list was showing.
            showList(caseAdapter, caseLoader);
            currentLoader.refresh();
        } else {
            finish();
        }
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
