package com.fenvelin.user.ui;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvelin.user.R;
import com.fenvelin.user.base.SuperActivity;
import com.fenvelin.user.data.ApiClient;
import com.fenvelin.user.data.bean.DiaryEventInfo;
import com.fenvelin.user.data.response.ApiResponse;
import com.umeng.analytics.MobclickAgent;

import rx.Observable;

public class DiaryMsgsActivity extends SuperActivity {

	@Bind(R.id.recyclerView) RecyclerView recyclerView;

	ReplyMsgsTask adapter;

	void loadEvents() {
		// The first request sends no id. loadEventsFor sends lastId with the same kind of request.
		new ReplyIntentCallback(this, ApiClient.service.getEvents()).execute();
	}

	void loadEventsFor(String lastId) {
		Observable<ApiResponse<DiaryEventInfo>> observable = ApiClient.service.getEventsFor(lastId);

		new ReplyRefreshCallback(this, observable).execute();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_diary_msgs);
		ButterKnife.bind(this);
		// Vertical and not reversed, so items are shown in the order the adapter holds them.
		recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

		// The field is assigned in the same step that attaches it, so the field and the list
		// always share one instance.
		recyclerView.setAdapter(adapter = new ReplyMsgsTask(this));

		post(new ReplyCheckedListener(this));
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
