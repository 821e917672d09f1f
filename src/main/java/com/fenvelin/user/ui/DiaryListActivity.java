package com.fenvelin.user.ui;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvelin.user.R;
import com.fenvelin.user.adapter.DiaryListAdapter;
import com.fenvelin.user.base.SuperActivity;
import com.fenvelin.user.data.bean.DiaryPage;
import com.fenvelin.user.data.request.ApiLoader;
import com.fenvelin.user.dialog.DialogHelper;
import com.fenvelin.user.event.account.LoginEvent;
import com.fenvelin.user.event.diary.DiaryInsertEvent;
import com.fenvelin.user.event.diary.DiaryItemClickEvent;
import com.fenvelin.user.event.diary.DiaryRemoveEvent;
import com.fenvelin.user.event.diary.DiaryUpdateEvent;
import com.fenvelin.user.holder.DiaryListCallback;
import com.fenvelin.user.manager.DataManager;
import com.fenvelin.user.view.RefreshView;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiaryListActivity extends SuperActivity {

	@Bind(R.id.img_back)
	ImageView imgBack;
	@Bind(R.id.img_camera)
	ImageView imgCamera;
	@Bind(R.id.story_list)
	RecyclerView storyList;
	@Bind(R.id.refresh) RefreshView refresh;
	@Bind(R.id.radio_group) RadioGroup radioGroup;
	@Bind(R.id.radio_new) RadioButton radioNew;
	@Bind(R.id.radio_hot) RadioButton radioHot;
	@Bind(R.id.tabindicator) View tabIndictorView;
	
	DiaryListAdapter adapter;
	
	DiaryListCallback listCallback = new DiaryListCallbackImpl(this);

	/**
	 * Any running indicator animation is cancelled before a new one starts, so two animators never
	 * move the indicator at once. The new one starts from the indicator's current left edge, so a
	 * quick second tab switch continues from where the first stopped.
	 */
	private void animateTabIndicator(int left) {
		if(indicatorAnimator != null && indicatorAnimator.isRunning()) {
			indicatorAnimator.cancel();
			indicatorAnimator = null;
		}
		
		indicatorAnimator = ValueAnimator.ofInt(tabIndictorView.getLeft(), left);
		
		indicatorAnimator.addUpdateListener(new IndicatorUpdateListener(this));
		
		indicatorAnimator.start();
	}
	
	ValueAnimator indicatorAnimator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_diary_list);
		ButterKnife.bind(this);
		
		// This needs refresh and storyList, so it must come after ButterKnife.bind, which assigns
		// them.
		adapter = new DiaryListAdapter(refresh, listCallback);
		storyList.setAdapter(adapter);
		
		imgBack.setOnClickListener(new MusicLoadCallback(this));
		radioGroup.setOnCheckedChangeListener(new MusicPreparedListener(this));
		imgCamera.setOnClickListener(new MusicSubmitListener(this));
		
		setupViews();
		
		storyList.a(new MusicSelectTask(this));
		
		// The launch intent takes the same path as later intents, so the first load and any
		// re-delivery behave alike.
		onNewIntent(getIntent());
	}
	
	/**
	 * Every event handler here runs on the main thread because it changes the adapter or starts an
	 * activity.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(DiaryItemClickEvent event) {
		DiaryActivity.startWithDiaryId(context, event.data.getDiaryId());
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(DiaryUpdateEvent event) {
		adapter.updateDiary(event.data);
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(DiaryRemoveEvent event) {
		adapter.removeDiary(event.data);
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(DiaryInsertEvent event) {
		adapter.insertDiary(event.data);
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(LoginEvent event) {
		// After login, the adapter's refresh is switched off and the list is loaded again.
		adapter.setRefreshEnabled(false);
		loadDiaries();
	}
	
	private void setupViews() {
	}
	
	final void publishExperience() {
		MobclickAgent.onEvent(context, "ExperiencePublish");
		DialogHelper.showPublishDialog(context);
	}
	
	void loadDiaries() {
		// While logged out nothing is requested and the list keeps its current content.
		if(DataManager.getInstance().isLogin()) {
			ApiLoader<DiaryPage> loader = new DiaryListLoader(this);
			loader.setSuccessListener(new DiaryListResultHandler(this));
			loader.load();
		}
	}

	@Override
	protected void onNewIntent(final Intent intent) {
		// The intent itself is not read; the load is handed to post instead of running inline.
		post(new MusicLoadTask(this));
	}
	
	@Override
	public void onPause() {
		// Page end is reported here and page start in onResume, so each start has a matching end.
		MobclickAgent.onPageEnd(getPageName());
		super.onPause();
	}
	
	@Override
	public void onResume() {
		MobclickAgent.onPageStart(getPageName());
		super.onResume();
	}
}
