/*
 * Lists the events that have messages for the user, paged by the id of the last event shown.
 * onCreate sets up a vertical list with the ReplyMsgsTask adapter and posts the first load. While
 * a further page may exist, the adapter ends with a loading row, and binding that row asks for the
 * next page through loadEventsFor. Both loaders set the adapter's loading flag when built and hand
 * their result to addItems, which either replaces or appends. A failure stops paging and shows the
 * error message as a toast.
 */
package com.fenvelin.user.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvelin.user.R;
import com.fenvelin.user.base.SuperActivity;
import com.fenvelin.user.data.ApiClient;
import com.fenvelin.user.data.bean.DiaryEventInfo;
import com.fenvelin.user.data.error.ApiException;
import com.fenvelin.user.data.request.ApiLoader;
import com.fenvelin.user.data.response.ApiResponse;
import com.fenvelin.user.holder.DiaryListCallback;
import com.fenvelin.user.holder.StoryItemViewHolder;
import com.umeng.analytics.MobclickAgent;

import fenvelin.app.base.BaseStubView;
import fenvelin.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class DiaryMsgsActivity extends SuperActivity {

	@Bind(R.id.recyclerView) RecyclerView recyclerView;

	ReplyMsgsTask adapter;

	/**
	 * The first page replaces whatever the adapter holds.
	 */
	void loadEvents() {
		new ReplyIntentCallback(this, ApiClient.service.getEvents()).execute();
	}

	/**
	 * lastId is the event id of the last row shown; the page that comes back is appended.
	 */
	void loadEventsFor(String lastId) {
		Observable<ApiResponse<DiaryEventInfo>> observable = ApiClient.service.getEventsFor(lastId);

		new ReplyRefreshCallback(this, observable).execute();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_diary_msgs);
		ButterKnife.bind(this);
		recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

		// The adapter must exist before any loader is built, because the loader's constructor
		// writes adapter.loading.
		recyclerView.setAdapter(adapter = new ReplyMsgsTask(this));

		// Posted, so the first request starts after onCreate has finished.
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


	/** The first page of the events that have messages for the user. */
	static class ReplyIntentCallback extends ApiLoader<ArrayList<DiaryEventInfo>> {
		final DiaryMsgsActivity activity;
		final boolean append;

		ReplyIntentCallback(DiaryMsgsActivity activity, Observable<ApiResponse<DiaryEventInfo>> observable) {
			this(activity, observable, false);
		}

		ReplyIntentCallback(DiaryMsgsActivity activity, Observable<ApiResponse<DiaryEventInfo>> observable, boolean append) {
			super(observable);
			this.activity = activity;
			this.append = append;
			// Set before execute, so binding the loading row again cannot start a second request
			// for the same page.
			activity.adapter.loading = true;
		}

		@Override
		protected void onSuccess(ArrayList<DiaryEventInfo> data) {
			activity.adapter.addItems(append, data);
		}

		@Override
		protected void onFailure(Exception e) {
			// Clearing hasMore removes the loading row, so the failed page is not requested again
			// at once. The rows already shown stay.
			activity.adapter.loading = false;
			activity.adapter.hasMore = false;
			activity.adapter.notifyDataSetChanged();
			activity.showToast(ApiException.messageOf(e));
		}
	}

	/** The page after the last event shown. */
	static class ReplyRefreshCallback extends ReplyIntentCallback {
		ReplyRefreshCallback(DiaryMsgsActivity activity, Observable<ApiResponse<DiaryEventInfo>> observable) {
			super(activity, observable, true);
		}
	}

	/**
	 * The events as story rows (a tap opens the event with its comments), then a "loading" row
	 * while a further page may exist; binding it loads that page.
	 */
	static class ReplyMsgsTask extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DiaryListCallback {
		/**
		 * The rows shown here use their own page size: a page with at least 10 items is taken to
		 * have more after it.
		 */
		static final int PAGE_SIZE = 10;
		final DiaryMsgsActivity activity;
		final ArrayList<DiaryEventInfo> items = new ArrayList<>();
		boolean hasMore = false;
		boolean loading = false;

		ReplyMsgsTask(DiaryMsgsActivity activity) {
			this.activity = activity;
		}

		/**
		 * Clears loading first so the next loading row can trigger a load. When append is false,
		 * the rows are cleared even if page is null. For example, a page of 10 leaves hasMore true
		 * and shows the loading row; a page of 7 ends paging.
		 */
		void addItems(boolean append, List<DiaryEventInfo> page) {
			loading = false;
			if (!append) {
				items.clear();
			}
			if (page != null) {
				items.addAll(page);
			}
			hasMore = page != null && page.size() >= PAGE_SIZE;
			notifyDataSetChanged();
		}

		@Override
		public int getItemCount() {
			// One extra position for the loading row while hasMore is set.
			return items.size() + (hasMore ? 1 : 0);
		}

		@Override
		public int getItemViewType(int position) {
			// Type 0 is a story row; type 1 is the loading row at the end.
			return position < items.size() ? 0 : 1;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			if (viewType == 0) {
				StoryItemViewHolder holder = StoryItemViewHolder.create(parent);
				// The row's content width is the list width less 30dp.
				holder.setContainerWidth(parent.getWidth() - DensityUtil.dpToPxInt(30));
				holder.setListener(this);
				return holder;
			}
			TextView more = new TextView(parent.getContext());
			more.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			more.setGravity(Gravity.CENTER);
			more.setPadding(0, DensityUtil.dpToPxInt(15), 0, DensityUtil.dpToPxInt(15));
			more.setTextColor(0xff999999);
			more.setText("加载中...");
			return new RecyclerView.ViewHolder(more) {
			};
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			if (holder instanceof StoryItemViewHolder) {
				((StoryItemViewHolder) holder).bindEventInfo(false, items.get(position));
			} else if (!loading && !items.isEmpty()) {
				activity.loadEventsFor(items.get(items.size() - 1).getEvent().getEventId());
			}
		}

		@Override
		public void onDiaryClicked(BaseStubView holder, DiaryEventInfo info, int action) {
			// The avatar opens the event's diary, and every other action opens the event screen.
			if (action == ACTION_AVATAR) {
				DiaryActivity.startWithEvent(activity, info);
			} else {
				DiaryEventActivity.startEvent(activity, info);
			}
		}
	}

	/** The first load, once the screen is up. */
	static class ReplyCheckedListener implements Runnable {
		final DiaryMsgsActivity activity;

		ReplyCheckedListener(DiaryMsgsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			activity.loadEvents();
		}
	}
}
