/*
 * Shows card reply messages for the logged-in user, with a three-button radio group acting as
 * status tabs and a list fed by a ListPresenter. onCreate styles the tabs and tag views and wires
 * the adapters and listeners. It then routes the launch intent through onNewIntent, which reads
 * the user and posts a status event and a callback. Reply messages reload whenever a
 * ReplyStatusEvent with a nonzero status arrives. Both loaders do nothing while user is null.
 */
package com.fenvelin.user.ui.card;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvelin.user.R;
import com.fenvelin.user.base.SuperActivity;
import com.fenvelin.user.data.api.CardApi;
import com.fenvelin.user.data.bean.CardReply;
import com.fenvelin.user.data.bean.CardReplyMsgs;
import com.fenvelin.user.data.bean.LoginInfo;
import com.fenvelin.user.data.bean.User;
import com.fenvelin.user.data.request.ApiLoader;
import com.fenvelin.user.data.response.ListResponse;
import com.fenvelin.user.event.reply.ReplyStatusEvent;
import com.fenvelin.user.manager.DataManager;
import com.fenvelin.user.module.list.ListPresenter;
import com.fenvelin.user.view.RefreshView;
import com.umeng.analytics.MobclickAgent;

import fenvelin.drawable.ShapeBuilder;
import fenvelin.drawable.TextColorBuilder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

public class ReplyActivity extends SuperActivity {

    /**
     * Pages data into replyAdapter and refreshView; it is created in onCreate, so loadFirstPage
     * must not run before that.
     */
    ListPresenter<CardReply> pageLoader;
    ReplyListAdapter pendingAdapter;
    ReplyListAdapter doneAdapter;
    ReplyListAdapter absentAdapter;

    ReplyMsgAdapter replyAdapter;
    User user;

    @Bind(R.id.reply_radio1) RadioButton radio1;
    @Bind(R.id.reply_radio2) RadioButton radio2;
    @Bind(R.id.reply_radio3) RadioButton radio3;
    @Bind(R.id.reply_radio_group) RadioGroup radioGroup;
    @Bind(R.id.reply_refresh) RefreshView refreshView;
    @Bind(R.id.music_recycler_view) RecyclerView recyclerView;

    @Bind(R.id.reply_view_tag1) View viewTag1;
    @Bind(R.id.reply_view_tag2) View viewTag2;
    @Bind(R.id.reply_view_tag3) View viewTag3;

    /**
     * Installs a fresh refresh callback on each call before refreshing, so the presenter reports
     * to the most recent one.
     */
    final void loadFirstPage() {
        if (user != null) {
            ReplyRefreshCallback callback = new ReplyRefreshCallback(this);
            pageLoader.setOnLoadListener(callback);
            pageLoader.refresh();
        }
    }

    /**
     * Builds the request from the current user's id, attaches ReplyMsgsCallback to the loader
     * task, and starts it.
     */
    final void loadReplyMsgs() {
        if (user != null) {
            Observable<ListResponse<CardReplyMsgs>> o = CardApi.service.getReplyMsgs(user.getUserId());
            ApiLoader<CardReplyMsgs> task = new ReplyMsgsTask(this, o);
            ReplyMsgsCallback callback = new ReplyMsgsCallback(this);
            task.setCallback(callback);
            task.start();
        }
    }

    /**
     * Returns a new list on each call, because each radio button gets its own; checked buttons use
     * the accent red and the others use a fixed normal color.
     */
    private ColorStateList buildTextColorList() {
        TextColorBuilder builder = new TextColorBuilder();
        builder.setCheckedColor(getResColor(R.color.color_accent_red));
        builder.setNormalColor(0xFFB2B2B2);
        return builder.build();
    }

    /**
     * Maps the checked button to a status code: radio2 gives 1, radio3 gives 2, and radio1 or no
     * selection falls through to 0.
     */
    int getCheckedStatus() {
        int checkStatus = 0;
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.reply_radio2:
                checkStatus = 1;
                break;
            case R.id.reply_radio3:
                checkStatus = 2;
                break;
        }
        return checkStatus;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply);
        ButterKnife.bind(this);

        radio1.setTextColor(buildTextColorList());
        radio2.setTextColor(buildTextColorList());
        radio3.setTextColor(buildTextColorList());
        radio1.setText("出席");
        radio2.setText("待定");
        radio3.setText("缺席");
        // Starts on the first tab, so getCheckedStatus returns 0 until the user switches.
        radioGroup.check(R.id.reply_radio1);

        pendingAdapter = new ReplyListAdapter(this);
        doneAdapter = new ReplyListAdapter(this);
        absentAdapter = new ReplyListAdapter(this);

        replyAdapter = new ReplyMsgAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(self, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(replyAdapter);

        pageLoader = new ListPresenter<>(replyAdapter, refreshView, null);

        radioGroup.setOnCheckedChangeListener(new ReplyCheckedListener(this));

        // Each tag view gets its own red shape and starts invisible, so it keeps its layout space
        // while hidden.
        ShapeBuilder viewTabStyler1 = new ShapeBuilder();
        viewTabStyler1.setColor(getResColor(R.color.color_accent_red));
        viewTag1.setBackgroundDrawable(viewTabStyler1);
        viewTag1.setVisibility(View.INVISIBLE);
        ShapeBuilder viewTabStyler2 = new ShapeBuilder();
        viewTabStyler2.setColor(getResColor(R.color.color_accent_red));
        viewTag2.setBackgroundDrawable(viewTabStyler2);
        viewTag2.setVisibility(View.INVISIBLE);
        ShapeBuilder viewTabStyler3 = new ShapeBuilder();
        viewTabStyler3.setColor(getResColor(R.color.color_accent_red));
        viewTag3.setBackgroundDrawable(viewTabStyler3);
        viewTag3.setVisibility(View.INVISIBLE);

        // Runs the same login check and loading for the launch intent as for a later intent
        // delivered to onNewIntent.
        onNewIntent(getIntent());
    }

    /**
     * Delivered on the main thread. Status 0, which onNewIntent itself posts, is ignored, so only
     * other statuses trigger a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReplyStatusEvent event) {
        if (event.status != 0) {
            loadReplyMsgs();
        }
    }

    @Override protected void onNewIntent(Intent intent) {
        DataManager dataManager = DataManager.getInstance();
        // Without a login, user keeps its previous value and nothing is posted.
        if (!dataManager.isLoggedIn()) {
            return;
        }
        // Reads the stored LoginInfo object; its user supplies the id that loadReplyMsgs sends.
        LoginInfo loginInfo = dataManager.getObject("LoginInfo", LoginInfo.class);
        user = loginInfo.getUser();
        // Posts a status 0 event, which this activity's own onEvent skips, then hands
        // ReplyIntentCallback to post().
        EventBus.getDefault().post(new ReplyStatusEvent(0));
        post(new ReplyIntentCallback(this));
    }

    @Override
    public void onPause() {
        // Analytics page timing for getPageName ends here and starts again in onResume.
        MobclickAgent.onPageEnd(getPageName());
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart(getPageName());
        super.onResume();
    }
}
