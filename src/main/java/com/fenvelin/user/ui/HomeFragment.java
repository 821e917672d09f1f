/*
 * Builds a home screen from four server-backed sections (a banner pager, case cards, post items
 * and a diary block) plus a row of group shortcuts. onViewCreated binds the views, sizes the
 * banner and wraps each API request in a SingleCache. It then creates a view holder for each child
 * view and schedules a first load through the cache-backed observables. A swipe refresh reloads
 * all four sections straight from the server and hands every result to the matching cache. The
 * story group holder is shared state, updated by two broadcast receivers and by onStart, and the
 * banner's auto-scroll is started and stopped with the lifecycle.
 */
package com.fenvelin.user.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.viewpager.widget.ViewPager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.fenvelin.user.BaseFragment;
import com.fenvelin.user.R;
import com.fenvelin.user.adapter.HomeBannerAdapter;
import com.fenvelin.user.data.Callback;
import com.fenvelin.user.data.Server;
import com.fenvelin.user.data.bean.DiaryEventInfo;
import com.fenvelin.user.data.bean.HomeBanner;
import com.fenvelin.user.data.bean.HomeCase;
import com.fenvelin.user.data.bean.PostItem;
import com.fenvelin.user.data.cache.SingleCache;
import com.fenvelin.user.data.result.ListResult;
import com.fenvelin.user.holder.CaseItemViewHolder;
import com.fenvelin.user.holder.GroupItemViewHolder;
import com.fenvelin.user.holder.HomeDiaryItemViewHolder;
import com.fenvelin.user.holder.PostItemViewHolder;
import com.fenvelin.user.holder.SubTitleViewHolder;
import com.fenvelin.user.recevier.ClearStoryPushRecevier;
import com.fenvelin.user.recevier.StoryPushRecevier;
import com.umeng.analytics.MobclickAgent;

import fenvelin.toolkit.AppPreference;
import fenvelin.toolkit.DimenUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class HomeFragment extends BaseFragment {

	/**
	 * The seven bound fields are assigned by ButterKnife.bind in onViewCreated and set back to
	 * null by ButterKnife.unbind in onDestroyView, so they are usable only between those calls.
	 */
	@Bind(R.id.pager_banner)
	ViewPager pagerBanner;
	@Bind(R.id.banner_indicator)
	RadioGroup bannerIndicator;

	@Bind(R.id.layout_main_groups)
	LinearLayout layoutMainGroups;
	@Bind(R.id.layout_case_list)
	LinearLayout layoutCaseList;
	@Bind(R.id.layout_post_list)
	LinearLayout layoutPostList;

	@Bind(R.id.view_diary_item)
	ViewGroup viewDiaryItem;

	@Bind(R.id.refresh_view)
	SwipeRefreshLayout swipeRefreshLayout;
	
	/**
	 * Holds the holder of the second group shortcut, kept so the broadcast receivers and onStart
	 * can change its dot. setupGroups assigns it only when the group layout has at least two
	 * children.
	 */
	GroupItemViewHolder storyGroupHolder;
	HomeBannerAdapter bannerAdapter;
	HomeDiaryItemViewHolder diaryHolder;
	/**
	 * setupCaseItems and setupPostItems fill these lists in reverse child order, so index 0 holds
	 * the last view in the layout and receives the first item of each loaded list.
	 */
	List<CaseItemViewHolder> caseHolders;
	List<PostItemViewHolder> postHolders;

	/**
	 * Each section has its own cache, all under the name "home" with a distinct key. The anonymous
	 * subclasses supply the full generic type through a Gson TypeToken because the type parameter
	 * is erased at runtime.
	 */
	SingleCache<ListResult<HomeBanner>> bannerCacheData;
	SingleCache<ListResult<DiaryEventInfo>> diaryCacheData;
	SingleCache<ListResult<HomeCase>> caseCacheData;
	SingleCache<ListResult<PostItem>> postCacheData;
	
	/**
	 * These observables are built once from each cache and its server request. Loads with cache
	 * true reuse them, while a refresh builds a new request instead.
	 */
	Observable<ListResult<HomeBanner>> bannerCacheObservable;
	Observable<ListResult<DiaryEventInfo>> diaryCacheObservable;
	Observable<ListResult<HomeCase>> caseCacheObservable;
	Observable<ListResult<PostItem>> postCacheObservable;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_home, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ButterKnife.bind(this,view);

		// setup Banner Layout
		FrameLayout parent = (FrameLayout) pagerBanner.getParent();
		// The banner height is 0.5625 times the screen width, truncated to an int: a 1080 px wide
		// screen gives 607.5, stored as 607. The parent is cast to FrameLayout and given
		// LinearLayout params, so the code expects the pager inside a FrameLayout that sits in a
		// LinearLayout.
		int height = (int) ((float) getResources().getDisplayMetrics().widthPixels * 0.5625f);
		LinearLayout.LayoutParams parentLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,height);
		parent.setLayoutParams(parentLayoutParams);

		this.bannerCacheData = new SingleCache<ListResult<HomeBanner>>(view.getContext(), "home",  1000 * 60 * 30, "banners") {
			@Override
			public Type getDataType() {
				return new TypeToken<ListResult<HomeBanner>>(){}.getType();
			}
		};
		// The request passed to from is created here once. Refreshes in loadBanner build a new
		// banners(0) request rather than reusing this observable.
		this.bannerCacheObservable = this.bannerCacheData.from(Server.homeApi.banners(0));
		
		this.diaryCacheData = new SingleCache<ListResult<DiaryEventInfo>>(view.getContext(), "home", 1000 * 60 * 30, "diary") {
			@Override
			public Type getDataType() {
				return new TypeToken<ListResult<DiaryEventInfo>>(){}.getType();
			}
		};
		this.diaryCacheObservable = this.diaryCacheData.from(Server.homeApi.diarys(5));
		
		this.caseCacheData = new SingleCache<ListResult<HomeCase>>(view.getContext(), "home", 1000 * 60 * 30, "cases") {
			@Override
			public Type getDataType() {
				return new TypeToken<ListResult<HomeCase>>(){}.getType();
			}
		};
		this.caseCacheObservable = this.caseCacheData.from(Server.homeApi.cases(4));
		
		this.postCacheData = new SingleCache<ListResult<PostItem>>(view.getContext(), "home", 1000 * 60 * 30, "posts") {
			@Override
			public Type getDataType() {
				return new TypeToken<ListResult<PostItem>>(){}.getType();
			}
		};
		this.postCacheObservable = this.postCacheData.from(Server.homeApi.posts(0, 3));

		//SubTitle Setting
		setupSubTitle(view);

		// SetCaseItems
		setupCaseItems();

		// SetupDiaryItem
		diaryHolder = new HomeDiaryItemViewHolder(viewDiaryItem);

		// The holders must exist before any load, because the success callbacks index caseHolders
		// and postHolders and call diaryHolder and bannerAdapter directly.
		setupPostItems();

		// Setup Banner
		setupBanner();

		// SetUpGroups
		setupGroups();

		// ListenBroadCast
		listenBroadcast();

		// A pull to refresh skips the cache-backed observables and fetches all four sections from
		// the server.
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadData(false);
			}
		});

		// The first load is posted to a new Handler, so it runs after onViewCreated returns and
		// reads through the caches.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				loadData(true);
			}
		});
	}

	/**
	 * Starts four independent requests. Each callback's completed clears the refresh indicator, so
	 * the spinner disappears when the first request completes, not the last.
	 */
	private void loadData(boolean cache) {
		loadBanner(cache);
		loadCases(cache);
		loadPosts(cache);
		loadStory(cache);
	}

	/**
	 * Registers two receivers on the hosting activity: one shows the received count on the story
	 * group's dot, and the other resets the dot with 0. Both pass the change to post() instead of
	 * touching the holder inside onReceive.
	 */
	private void listenBroadcast() {
		//监听新消息广播
		new StoryPushRecevier() {
			@Override
			public void onReceive(Context context, int numbers) {
				post(new Runnable() {
					@Override
					public void run() {
						storyGroupHolder.setDotVisible(numbers);
					}
				});
			}
		}.regist(getActivity());

		//监听清除消息广播
		new ClearStoryPushRecevier() {
			@Override
			public void onReceive(Context context, Intent intent) {
				post(new Runnable() {
					@Override
					public void run() {
						storyGroupHolder.setDotVisible(0);
					}
				});
			}
		}.regist(getActivity());
	}

	/**
	 * With cache true, the shared bannerCacheObservable is used. Otherwise a new banners(0)
	 * request is made, and doOnNext hands each emitted result to bannerCacheData, so the cache is
	 * refreshed from the server. A failure only prints the stack trace and leaves the current
	 * banners in place.
	 */
	private void loadBanner(boolean cache) {
		new Callback<ArrayList<HomeBanner>>() {

			@Override
			public void completed() {
				swipeRefreshLayout.setRefreshing(false);
			}

			@Override
			public void success(ArrayList<HomeBanner> data) {
				bannerAdapter.setDatas(data);
				bannerAdapter.notifyDataSetChanged();
			}

			@Override
			public void faild(String code, String desc) {

			}

			@Override
			public void error(Throwable e) {
				e.printStackTrace();
			}
		}.accept(cache?bannerCacheObservable:Server.homeApi.banners(0).doOnNext(bannerCacheData));

	}

	private void loadCases(boolean cache) {
		new Callback<ArrayList<HomeCase>>() {

			@Override
			public void completed() {
				swipeRefreshLayout.setRefreshing(false);
			}

			@Override
			public void success(ArrayList<HomeCase> data) {
				// Copies items into holders in pairs, up to the smaller of the two counts. With 4
				// holders and 3 items, holder 3 keeps whatever it showed before; items beyond the
				// holder count are ignored.
				int size = caseHolders.size();
				for(int j=0;j<size;j++){
					if(data.size()>j) {
						CaseItemViewHolder holder = caseHolders.get(j);
						HomeCase item = data.get(j);
						holder.set(item);
					}
				}
			}

			@Override
			public void faild(String code, String desc) {
			}

			@Override
			public void error(Throwable e) {
				e.printStackTrace();
			}
		}.accept(cache?caseCacheObservable:Server.homeApi.cases(4).doOnNext(caseCacheData));

	}
	
	/**
	 * Uses the same cache-or-server choice as loadBanner, with posts(0, 3) as the request.
	 */
	void loadPosts(boolean cache) {
		new Callback<ArrayList<PostItem>>() {

			@Override
			public void completed() {
				swipeRefreshLayout.setRefreshing(false);
			}

			@Override
			public void success(ArrayList<PostItem> data) {
				// As in loadCases, postHolders.get(0), which is the last post view in the layout,
				// receives the first item.
				int size = postHolders.size();
				for(int j=0;j<size;j++){
					if(data.size()>j) {
						PostItemViewHolder holder = postHolders.get(j);
						holder.bindPostItem(data.get(j));
					}
				}
			}

			@Override
			public void faild(String code, String desc) {

			}
			@Override
			public void error(Throwable e) {
				e.printStackTrace();
			}
		}.accept(cache?postCacheObservable:Server.homeApi.posts(0, 3).doOnNext(postCacheData));
	}
	
	/**
	 * Loads the diary section. The whole list goes to the single diaryHolder rather than being
	 * split across holders.
	 */
	void loadStory(boolean cache) {
		new Callback<ArrayList<DiaryEventInfo>>() {

			@Override
			public void completed() {
				swipeRefreshLayout.setRefreshing(false);
			}

			@Override
			public void success(ArrayList<DiaryEventInfo> data) {
				diaryHolder.set(data);
			}

			@Override
			public void faild(String code, String desc) {

			}
			@Override
			public void error(Throwable e) {
				e.printStackTrace();
			}
		}.accept(cache?diaryCacheObservable:Server.homeApi.diarys(5).doOnNext(diaryCacheData));
	}

	/**
	 * Each of the three section headers gets a fixed title and a click handler. The handler logs
	 * an analytics event through MobclickAgent before opening the section's activity.
	 */
	private void setupSubTitle(View view) {

		new SubTitleViewHolder(view,R.id.sub_title_case).set("真实案例", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(v.getContext(),"MainCaseMore");
				startActivity(CaseActivity.class);
			}
		});
		new SubTitleViewHolder(view,R.id.sub_title_diary).set("热门经验", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(v.getContext(),"MainExperienceMore");
				startActivity(StorysActivity.class);
			}
		});
		new SubTitleViewHolder(view,R.id.sub_title_post).set("筹备攻略", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(v.getContext(),"MainWedSchoolMore");
				startActivity(PostsActivity.class);
			}
		});
	}

	/**
	 * The adapter updates the indicator radio group and, registered as the pager's page listener,
	 * follows page changes. scroll starts it moving here, and the lifecycle methods later call
	 * scroll and stop again.
	 */
	private void setupBanner() {
		bannerAdapter = new HomeBannerAdapter(bannerIndicator);
		pagerBanner.setAdapter(bannerAdapter);
		pagerBanner.addOnPageChangeListener(bannerAdapter);
		bannerAdapter.init(pagerBanner, 5000);
		bannerAdapter.scroll();
	}

	private void setupGroups() {
		int groupSize = layoutMainGroups.getChildCount();
		// Children are visited from last to first. Indexes 0, 1 and 2 get their icon, label and
		// click action, while any further child gets a holder that is never set.
		for (int i = groupSize - 1; i >= 0; i--) {
			View groupView = layoutMainGroups.getChildAt(i);
			GroupItemViewHolder holder = new GroupItemViewHolder(groupView);
			switch (i) {
				case 0:
					holder.set(R.mipmap.ic_team, R.mipmap.ic_team_press, "婚礼人",new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							MobclickAgent.onEvent(v.getContext(),"MainWorker");
							startActivity(TeamActivity.class);
						}
					});
					break;
				case 1:
					holder.set(R.mipmap.ic_xjy, R.mipmap.ic_xjy_press, R.string.home_storys,new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							MobclickAgent.onEvent(v.getContext(),"MainWedStory");
							startActivity(StorysActivity.class);
						}
					});
					storyGroupHolder = holder;//仅有消息盒子保存为全局变量
					break;
				case 2:
					holder.set(R.mipmap.ic_xxt, R.mipmap.ic_xxt_press, "小学堂",new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							MobclickAgent.onEvent(view.getContext(),"MainWedSchool");
							startActivity(PostsActivity.class);
						}
					});
					break;
			}
		}
	}

	private void setupPostItems() {
		postHolders = new ArrayList<>();
		int postSize = layoutPostList.getChildCount();
		// Because the walk runs in reverse, postHolders.get(0) is the last child view. Every post
		// view except the first in the layout gets a 10 dp top margin, which requires LinearLayout
		// params on each child.
		for (int i = postSize - 1; i >= 0; i--) {
			View postView = layoutPostList.getChildAt(i);
			PostItemViewHolder postHolder = new PostItemViewHolder(postView);
			if (i != 0) {
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) postView.getLayoutParams();
				params.topMargin = DimenUtil.dp2pxInt(10);
				postView.setLayoutParams(params);
			}
			postHolders.add(postHolder);
		}
	}

	private void setupCaseItems() {
		caseHolders =  new ArrayList<>();
		int caseRowSize = layoutCaseList.getChildCount();
		// Walks rows and their items from last to first, so with two rows of two the list order is
		// row 1 item 1, row 1 item 0, row 0 item 1, row 0 item 0. The first item of each row gets
		// a 10 dp right margin, and every row but the first gets a 10 dp top margin.
		for (int i = caseRowSize - 1; i >= 0; i--) {
			ViewGroup caseRow = (ViewGroup) layoutCaseList.getChildAt(i);
			int caseItemSize = caseRow.getChildCount();
			for (int j = caseItemSize - 1; j >= 0; j--) {
				View caseView = caseRow.getChildAt(j);
				if (j == 0) {
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) caseView.getLayoutParams();
					params.rightMargin = DimenUtil.dp2pxInt(10);
					caseView.setLayoutParams(params);
				}

				CaseItemViewHolder caseHolder = new CaseItemViewHolder(caseView);
				caseHolders.add(caseHolder);
			}
			if (i != 0) {
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) caseRow.getLayoutParams();
				params.topMargin = DimenUtil.dp2pxInt(10);
				caseRow.setLayoutParams(params);
			}
		}
	}

	/**
	 * Restarts banner scrolling and restores the story dot from the saved "notify_story" count. A
	 * count of 0 leaves the dot as it is rather than hiding it.
	 */
	@Override
	public void onStart() {
		super.onStart();
		bannerAdapter.scroll();
		AppPreference preference = AppPreference.getInstance();
		Integer storyEvents = preference.getInt("notify_story", 0);
		if(storyEvents > 0){
			storyGroupHolder.setDotVisible(storyEvents);
		}
	}

	/**
	 * Stops the banner before the superclass pause; onResume starts it again.
	 */
	@Override
	public void onPause() {
		bannerAdapter.stop();
		super.onPause();
	}

	@Override
	protected String getPageName() {
		return "HomeFragment";
	}

	@Override
	public void onResume() {
		super.onResume();
		bannerAdapter.scroll();
	}

	/**
	 * The banner is stopped while the bound fields still exist, and unbind then clears them. After
	 * this call the pager and refresh layout fields are null.
	 */
	@Override
	public void onDestroyView() {
		bannerAdapter.stop();
		ButterKnife.unbind(this);
		super.onDestroyView();
	}
}
