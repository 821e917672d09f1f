/*
 * Shows one team's details: a header with avatar, shop name, vocation and progress, then a list of
 * that team's tasks. The TeamInfo arrives as a parcelable extra; onNewIntent hands it to the
 * adapter, swaps a new TeamPageLoader into the presenter and refreshes, and onCreate sends the
 * launch intent down the same path. The inner holders render the header and each task row, and
 * page start and end go to the analytics agent.
 */
package com.fenvelin.user.ui;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.fenvelin.user.R;
import com.fenvelin.user.base.SuperActivity;
import com.fenvelin.user.data.bean.TeamInfo;
import com.fenvelin.user.data.bean.TeamTask;
import com.fenvelin.user.module.loader.DataSource;
import com.fenvelin.user.module.list.ListPresenter;
import com.fenvelin.user.util.DateUtil;
import com.fenvelin.user.util.ImageUrls;
import com.fenvelin.user.view.TitleView;
import com.umeng.analytics.MobclickAgent;

import fenvelin.app.base.BaseStubView;

/**
 * Description:
 * 团队详情
 */
public class TeamActivity extends SuperActivity {

    TeamInfo teamInfo;

    @Bind(R.id.title_view)
    TitleView titleView;

    @Bind(R.id.list_view)
    RecyclerView listView;

    @Bind(R.id.icon_pay)
    ImageView imgCall;

    TeamAdapter adapter;
    /**
     * Created once in onCreate; each new TeamInfo only replaces the loader, so the presenter and
     * adapter outlive later intents.
     */
    ListPresenter<TeamTask> presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team);
        ButterKnife.bind(this);
        adapter = new TeamAdapter(this);
        adapter.setLoadMoreEnabled(false);
        listView.setAdapter(adapter);
        presenter = new TeamPresenter(this, adapter, null, null);
        imgCall.setOnClickListener(new CallClickListener(this));
        // Reuses the onNewIntent path so the first launch and later intents load the same way; it
        // must run after the adapter and presenter exist.
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        TeamInfo info = intent.getParcelableExtra("TeamInfo");
        // An intent without the TeamInfo extra leaves the current team and list as they are.
        if (info == null)
            return;
        teamInfo = info;
        TeamPageLoader loader = new TeamPageLoader(this, teamInfo);
        adapter.setTeamInfo(teamInfo);
        // The loader is set before refresh so the reload uses the new team.
        presenter.setLoader(loader);
        presenter.refresh();
    }

    @Override
    public void onPause() {
        // Page end is reported before super.onPause, mirroring onResume, which reports page start
        // before super.onResume.
        MobclickAgent.onPageEnd(getPageName());
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart(getPageName());
        super.onResume();
    }

    class HeaderViewHolder extends BaseStubView {

        @Bind(R.id.img_avatar)
        ImageView imgAvatar;

        @Bind(R.id.text_name)
        TextView textName;

        @Bind(R.id.text_vocation)
        TextView textVocation;

        @Bind(R.id.progress_bar)
        ProgressBar progress;

        @Bind(R.id.text_progress)
        TextView textProgress;

        public HeaderViewHolder(ViewGroup parent) {
            super(inflate(R.layout.item_team_header, parent));
        }

        /**
         * Progress is done against the data source's item count: done 3 with 5 items sets the bar
         * to 3 of max 5 and the text to 服务进度3/5. A null teamInfo leaves the views unchanged;
         * otherwise dataSource must not be null.
         */
        public void bindTeam(TeamInfo teamInfo, DataSource<TeamTask> dataSource, int done) {
            if (teamInfo == null)
                return;
            Glide.with(getContext()).load(ImageUrls.resize(teamInfo.getAvator(), 512)).into(imgAvatar);
            textName.setText(teamInfo.getShopName());
            textVocation.setText(teamInfo.getVocationName());
            progress.setMax(dataSource.getCount());
            progress.setProgress(done);
            textProgress.setText("服务进度" + done + "/" + dataSource.getCount());
        }
    }

    class TaskViewHolder extends BaseStubView {

        @Bind(R.id.img_ico)
        ImageView imgIco;

        @Bind(R.id.text_name)
        TextView textName;

        @Bind(R.id.text_desc)
        TextView textDesc;

        @Bind(R.id.text_date)
        TextView textDate;

        @Bind(R.id.text_state)
        TextView textState;

        public TaskViewHolder(ViewGroup parent) {
            super(inflate(R.layout.item_team_task, parent));
        }

        public void bindTask(TeamTask task) {
            // Comparing with the literal first keeps a null status from being dereferenced; any
            // status other than the two named ones, null included, is shown as completed.
            if ("TASK_NORMAL".equals(task.getStatus())) {
                imgIco.setImageResource(R.mipmap.ic_task_normal);
                textState.setText("进行中");
                textState.setTextColor(0xff9b9b9b);
                textDate.setTextColor(0xff9b9b9b);
            } else if ("TASK_DELAY".equals(task.getStatus())) {
                imgIco.setImageResource(R.mipmap.ic_task_delay);
                textState.setText("逾期");
                // Only the delayed branch gives the date the same color as the state text; the
                // other branches keep the date at 0xff9b9b9b.
                textState.setTextColor(0xfffb7373);
                textDate.setTextColor(0xfffb7373);
            } else {
                imgIco.setImageResource(R.mipmap.ic_task_completed);
                textState.setText("已完成");
                textState.setTextColor(0xff47d5a2);
                textDate.setTextColor(0xff9b9b9b);
            }
            textName.setText(task.getTaskName());
            textDesc.setText(task.getTaskDesc());
            textDate.setText(DateUtil.format("yyyy-MM-dd", task.getEndDate()));
        }
    }
}
