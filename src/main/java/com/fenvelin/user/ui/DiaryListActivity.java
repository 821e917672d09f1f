/*
 * Shows diary entries in two tabs, newest and hot, with pull-to-refresh, paging on the newest tab,
 * likes, and a button that opens the publish dialog. onCreate binds the views, builds the adapter
 * and wires the listeners, then reaches the first load through onNewIntent, which posts it. Every
 * load goes through loadDiaries or the scroll listener: DiaryListLoader chooses the request from
 * the hot button at construction time and turns the list result into a DiaryPage.
 * DiaryListResultHandler then replaces or appends the rows. EventBus events from other screens
 * update, remove or insert rows in the same adapter. The nested static classes keep the activity
 * and forward to its fields and methods.
 */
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
import com.fenvelin.user.data.ApiClient;
import com.fenvelin.user.data.Server;
import com.fenvelin.user.data.bean.DiaryEvent;
import com.fenvelin.user.data.bean.DiaryEventInfo;
import com.fenvelin.user.data.bean.DiaryPage;
import com.fenvelin.user.data.result.DataResult;
import com.fenvelin.user.data.result.ListResult;
import com.fenvelin.user.data.result.Result;
import com.fenvelin.user.module.state.RefreshListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

import androidx.recyclerview.widget.LinearLayoutManager;

import fenvelin.app.base.BaseStubView;

import rx.Observable;
import rx.functions.Func1;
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
	/**
	 * The tab indicator is moved with translationX, not with layout, so its layout left stays
	 * fixed while it animates.
	 */
	@Bind(R.id.tabindicator) View tabIndictorView;
	
	/**
	 * Shared by the callback, loaders, result handlers and scroll listener; it is null until
	 * onCreate builds it.
	 */
	DiaryListAdapter adapter;
	
	/**
	 * One object serves both as the row callback and as the refresh listener, since the adapter
	 * gets it together with the refresh view.
	 */
	DiaryListCallback listCallback = new DiaryListCallbackImpl(this);

	/**
	 * A running animation is cancelled first so two animators never write translationX at once.
	 * The start value is where the indicator is drawn now: layout left plus current translation.
	 * For example, with layout left 0 and translation 120, an animation to 240 starts from 120,
	 * even if an earlier animation was cut off halfway.
	 */
	private void animateTabIndicator(int left) {
		if(indicatorAnimator != null && indicatorAnimator.isRunning()) {
			indicatorAnimator.cancel();
			indicatorAnimator = null;
		}
		
		indicatorAnimator = ValueAnimator.ofInt(tabIndictorView.getLeft() + Math.round(tabIndictorView.getTranslationX()), left);
		
		indicatorAnimator.addUpdateListener(new IndicatorUpdateListener(this));
		
		indicatorAnimator.start();
	}
	
	/**
	 * The animator from the latest tab switch; null before the first switch and right after a
	 * cancel.
	 */
	ValueAnimator indicatorAnimator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_diary_list);
		// Must come before the adapter is built, because the adapter receives refresh, which stays
		// null until binding.
		ButterKnife.bind(this);
		
		adapter = new DiaryListAdapter(refresh, listCallback);
		storyList.setAdapter(adapter);
		
		imgBack.setOnClickListener(new MusicLoadCallback(this));
		radioGroup.setOnCheckedChangeListener(new MusicPreparedListener(this));
		imgCamera.setOnClickListener(new MusicSubmitListener(this));
		
		setupViews();
		
		storyList.addOnScrollListener(new MusicSelectTask(this));
		
		// The intent is ignored; this only posts the first load, so it runs after onCreate has
		// returned.
		onNewIntent(getIntent());
	}
	
	/**
	 * Every subscriber here runs on the main thread, so the adapter is only changed from the UI
	 * thread.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(DiaryItemClickEvent event) {
		// Reached from the avatar action of the row callback, which posts this event; opens the
		// diary with the event's diary id.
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
		// After a login, refresh is turned off on the adapter and the first page is loaded again.
		adapter.setRefreshEnabled(false);
		loadDiaries();
	}
	
	private void setupViews() {
	}
	
	/**
	 * Records the analytics event before showing the publish dialog.
	 */
	final void publishExperience() {
		MobclickAgent.onEvent(context, "ExperiencePublish");
		DialogHelper.showPublishDialog(context);
	}
	
	/**
	 * Loads the first page from start 0 with a handler that replaces the rows. When the user is
	 * not logged in, nothing is requested and the list stays as it is.
	 */
	void loadDiaries() {
		if(DataManager.getInstance().isLogin()) {
			ApiLoader<DiaryPage> loader = new DiaryListLoader(this);
			loader.setSuccessListener(new DiaryListResultHandler(this));
			loader.load();
		}
	}

	@Override
	protected void onNewIntent(final Intent intent) {
		post(new MusicLoadTask(this));
	}
	
	@Override
	public void onPause() {
		// Pairs with onPageStart in onResume, so analytics time the page only while it is in
		// front.
		MobclickAgent.onPageEnd(getPageName());
		super.onPause();
	}
	
	@Override
	public void onResume() {
		MobclickAgent.onPageStart(getPageName());
		super.onResume();
	}


	/**
	 * Taps on an entry: the row and its comment count open the event, the avatar opens the
	 * writer's diary, the like count likes it. A pull on the list reloads it.
	 */
	static class DiaryListCallbackImpl implements DiaryListCallback, RefreshListener {
		final DiaryListActivity activity;

		DiaryListCallbackImpl(DiaryListActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onDiaryClicked(BaseStubView holder, final DiaryEventInfo info, int action) {
			// Avatar opens the writer's diary through the event bus, like likes the entry, and any
			// other action opens the event screen.
			switch (action) {
				case ACTION_AVATAR:
					EventBus.getDefault().post(new DiaryItemClickEvent(info.getEvent()));
					break;
				case ACTION_LIKE:
					final DiaryEvent event = info.getEvent();
					// An entry already liked is left alone, so a second tap never counts twice.
					if (event.getLiked() == 1) {
						break;
					}
					// Not logged in: the auth screen opens and nothing changes.
					if (!DataManager.getInstance().isLoggedIn()) {
						activity.navigateTo(AuthActivity.class);
						break;
					}
					// The like is shown at once, before the request. For example, 4 likes become
					// 5. If the request fails, onFailure sets liked back to 0 and the count back
					// to 4.
					event.setLiked(1);
					event.setLikes(event.getLikes() + 1);
					activity.adapter.updateDiary(info);
					new ApiLoader<Void>(ApiClient.api.likeEvent(event.getEventId())) {
						@Override
						protected void onFailure(Exception e) {
							event.setLiked(0);
							// Math.max keeps the restored count from going below zero.
							event.setLikes(Math.max(0, event.getLikes() - 1));
							activity.adapter.updateDiary(info);
						}
					}.execute();
					break;
				default:
					DiaryEventActivity.startEvent(activity, info);
					break;
			}
		}

		@Override
		public void onRefresh() {
			activity.loadDiaries();
		}
	}

	/** Moves the tab indicator with its animation. */
	static class IndicatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
		final DiaryListActivity activity;

		IndicatorUpdateListener(DiaryListActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onAnimationUpdate(ValueAnimator animation) {
			// The animated value is an absolute left, so the translation is that value minus the
			// layout left. For example, with layout left 10 and value 130, translationX is 120.
			int left = (Integer) animation.getAnimatedValue();
			activity.tabIndictorView.setTranslationX(left - activity.tabIndictorView.getLeft());
		}
	}

	/**
	 * One page of entries from start: the newest ("新"), or the most liked ("热"), as a DiaryPage.
	 */
	static class DiaryListLoader extends ApiLoader<DiaryPage> {

		DiaryListLoader(DiaryListActivity activity) {
			this(activity, 0);
		}

		/**
		 * start is the offset into the newest list. The hot request takes only the page size, so
		 * it ignores start and always gives the first page. Loading is set on the adapter when the
		 * loader is built, before load(), so the scroll listener cannot start a second request
		 * meanwhile.
		 */
		DiaryListLoader(DiaryListActivity activity, int start) {
			super(page(activity.radioHot.isChecked()
					? Server.homeApi.diarys(DiaryListAdapter.PAGE_SIZE)
					: Server.diaryApi.list(start, DiaryListAdapter.PAGE_SIZE, -1)));
			activity.adapter.setLoading(true);
		}

		/**
		 * Copies code and desc, then builds a JSON object with the items and a hasMore flag and
		 * reads it back with Gson as a DiaryPage. When the list data is null, the page data stays
		 * null.
		 */
		static Observable<DataResult<DiaryPage>> page(Observable<ListResult<DiaryEventInfo>> list) {
			return list.map(new Func1<ListResult<DiaryEventInfo>, DataResult<DiaryPage>>() {
				@Override
				public DataResult<DiaryPage> call(ListResult<DiaryEventInfo> result) {
					DataResult<DiaryPage> out = new DataResult<>();
					out.setCode(result.getCode());
					out.setDesc(result.getDesc());
					if (result.getData() != null) {
						Gson gson = new Gson();
						JsonObject page = new JsonObject();
						page.add("items", gson.toJsonTree(result.getData()));
						// A full page means more may follow. With a page size of 20, 20 items set
						// hasMore true and 13 set it false.
						page.addProperty("hasMore", result.getData().size() >= DiaryListAdapter.PAGE_SIZE);
						out.setData(gson.fromJson(page, DiaryPage.class));
					}
					return out;
				}
			});
		}
	}

	/** A first page replaces the list. */
	static class DiaryListResultHandler implements ApiLoader.LoaderListener<DiaryPage> {
		final DiaryListActivity activity;
		/**
		 * True for a next page, which is added after the rows; false for a first page.
		 */
		final boolean append;

		DiaryListResultHandler(DiaryListActivity activity) {
			this(activity, false);
		}

		DiaryListResultHandler(DiaryListActivity activity, boolean append) {
			this.activity = activity;
			this.append = append;
		}

		@Override
		public void onLoaded(DiaryPage data) {
			// A null page passes null items to the adapter.
			ArrayList<DiaryEventInfo> items = data == null ? null : data.getItems();
			if (append) {
				activity.adapter.addItems(items);
			} else {
				activity.adapter.setItems(items);
			}
		}
	}

	/** The back button. */
	static class MusicLoadCallback implements View.OnClickListener {
		final DiaryListActivity activity;

		MusicLoadCallback(DiaryListActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}

	/** Switching between "新" and "热" moves the indicator and reloads the list. */
	static class MusicPreparedListener implements RadioGroup.OnCheckedChangeListener {
		final DiaryListActivity activity;

		MusicPreparedListener(DiaryListActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// If the checked id gives no view, the indicator stays where it is, but the list is
			// still reloaded.
			View checked = group.findViewById(checkedId);
			if (checked != null) {
				activity.animateTabIndicator(checked.getLeft());
			}
			// The loader reads radioHot when it is built, so the reload fetches the tab that is
			// checked now.
			activity.loadDiaries();
		}
	}

	/** The camera button publishes. */
	static class MusicSubmitListener implements View.OnClickListener {
		final DiaryListActivity activity;

		MusicSubmitListener(DiaryListActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.publishExperience();
		}
	}

	/** Near the end of the newest entries, the next page is loaded. */
	static class MusicSelectTask extends RecyclerView.OnScrollListener {
		final DiaryListActivity activity;

		MusicSelectTask(DiaryListActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			DiaryListAdapter adapter = activity.adapter;
			LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
			// A next page is asked for only when scrolling down, when more pages exist, when no
			// load is running, on the newest tab (the hot request has no offset), and when the
			// last item is visible.
			if (dy > 0 && adapter.hasMore() && !adapter.isLoading() && !activity.radioHot.isChecked()
					&& manager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
				// The offset is the number of entries already held. For example, 20 shown gives
				// start 20, and the result is appended.
				ApiLoader<DiaryPage> loader = new DiaryListLoader(activity, adapter.getDiaryCount());
				loader.setSuccessListener(new DiaryListResultHandler(activity, true));
				loader.load();
			}
		}
	}

	/** The first load. */
	static class MusicLoadTask implements Runnable {
		final DiaryListActivity activity;

		MusicLoadTask(DiaryListActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			activity.loadDiaries();
		}
	}
}
