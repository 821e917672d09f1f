/*
 * Shows a list of teams: onCreate builds an adapter with load-more turned off, ties it to the
 * refresh view through a ListPresenter and a TeamListCallback, and starts the first load at once.
 * An AuthEvent sends the user to AuthActivity and closes this screen.
 */
package com.fenvelin.user.ui;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvelin.user.R;
import com.fenvelin.user.base.RecyclerAdapter;
import com.fenvelin.user.base.SuperActivity;
import com.fenvelin.user.event.account.AuthEvent;
import com.fenvelin.user.module.list.ListPresenter;
import com.fenvelin.user.view.RefreshView;
import com.fenvelin.user.view.TitleView;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:
 * 我的团队入口
 */
public class TeamListActivity extends SuperActivity {

    @Bind(R.id.title_view)
    TitleView titleView;

    @Bind(R.id.list_view)
    RecyclerView listView;

    @Bind(R.id.refresh_view)
    RefreshView refreshView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_list);
        ButterKnife.bind(this);
        RecyclerAdapter adapter = new TeamListAdapter(this, 0, 1);
        adapter.setLoadMoreEnabled(false);
        TeamListCallback callback = new TeamListCallback(this);
        // The adapter is attached to the list before refresh, so the first results have a list to
        // appear in.
        ListPresenter presenter = new ListPresenter<>(adapter, refreshView, callback);
        listView.setAdapter(adapter);
        presenter.refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AuthEvent event) {
        navigateTo(AuthActivity.class);
        finish();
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
