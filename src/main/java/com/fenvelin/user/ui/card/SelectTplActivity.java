package com.fenvelin.user.ui.card;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvelin.user.R;
import com.fenvelin.user.base.SuperActivity;
import com.fenvelin.user.data.api.Api;
import com.fenvelin.user.data.request.ApiLoader;
import com.fenvelin.user.data.request.ApiRequest;
import com.fenvelin.user.event.account.AuthEvent;
import com.fenvelin.user.event.account.LoginEvent;
import com.fenvelin.user.module.list.ListPresenter;
import com.fenvelin.user.ui.AuthActivity;
import com.fenvelin.user.ui.card.bean.TempleteWrap;
import com.umeng.analytics.MobclickAgent;

import fenvelin.socialkit.share.Platform;
import fenvelin.socialkit.share.ShareData;
import fenvelin.socialkit.share.ShareManager;
import fenvelin.util.DensityUtil;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

public class SelectTplActivity extends SuperActivity {
	@Bind(R.id.recycler)
	RecyclerView recyclerView;
	
	int itemHeight,itemWidth;
	int spacing;
	
	TplAdapter adapter;
	
	TempleteManager tplStore;
	
	ListPresenter<TempleteWrap> pager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_select_tpl);
		ButterKnife.bind(this);
		
		int screen_w = getResources().getDisplayMetrics().widthPixels;
		spacing = DensityUtil.dpToPx(15.0F);

		// Two columns share the width with three gaps (left, middle, right). At 1080px wide with
		// 15dp = 45px, that is (1080 - 135) * 0.5 = 472px wide and 472 * 1.68 = 792px high.
		itemWidth = (int)((screen_w - 3 * (spacing)) * 0.5F);
		itemHeight = (int)(itemWidth * 1.68F);
		
		// The column count of 2 must match the 0.5 factor used for itemWidth.
		StaggeredGridLayoutManager slm = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(slm);
		adapter = new TplAdapter(this);
		recyclerView.setAdapter(adapter);
		File saveDir = CardUtil.getTplsDir(context);
		tplStore = new TempleteManager(saveDir);
		checkLocalTemplates();
		
		// The returned loader is discarded. This call is kept for setting pager, which
		// refreshPager dereferences, so it must run before any LoginEvent is handled.
		createDataSource();
		runWhenReady(new RefreshCallback(this));
	}
	
	private void checkLocalTemplates() {
		LocalTemplateChecker checker = new LocalTemplateChecker(this);
		checker.check(this);
	}
	
	private ApiLoader<TempleteWrap> createDataSource() {
		Observable placeObservable = Api.observeConfig();
		Observable map = placeObservable.map(new ObservableMapper(this));
		final TempleteLoader loader = new TempleteLoader(this, map);
		pager = new ListPresenter<TempleteWrap>(adapter,null,loader);
		return loader;
	}
	
	void refreshPager() {
		pager.refresh();
	}
	
	@Override
	protected void onActivityResult(int requestCode, Intent data) {
		switch (requestCode) {
			case 1008:
				// A null result carries no share state, so nothing is shown.
				if(data == null) {
					return;
				}
				// share_state 0 means the share succeeded
				switch (data.getIntExtra("share_state", 1)) {
					case 0:
						showToast("分享成功~");
						fetchTemplateList();
						break;
				}
				break;
		}
	}
	
	/**
	 * Re-requests the template list after a successful share; FetchCallback handles the response.
	 */
	private void fetchTemplateList() {
		ApiRequest request = new ApiRequest<>(Api.CardApi.listTemplates());
		request.setCallback(new FetchCallback(this));
		request.execute();
	}
	
	final void shareApp() {
		ShareData data = new ShareData();
		data.url = "http://m.wedding.example/app/download.html";
		data.text = "推荐一款定制婚礼APP，婚礼汇。同一场婚礼最高比婚庆公司省50%，无论多少预算都能定制，还能查看各种爆款案例成本报价明细。还可免费定制电子请柬，赶紧下载app :http://m.wedding.example/app/download.html";
		data.image = null;
		data.title = "推荐一款定制婚礼APP，婚礼汇。同一场婚礼最高比婚庆公司省50%，无论多少预算都能定制，还能查看各种爆款案例成本报价明细。还可免费定制电子请柬，赶紧下载app :http://m.wedding.example/app/download.html";
		ShareManager.share(context, Platform.TIMELINE, data);
	}
	
	/**
	 * After a login the list is reloaded.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(LoginEvent event) {
		refreshPager();
	}
	
	/**
	 * An auth event replaces this screen with AuthActivity; finishing keeps back navigation from
	 * returning here.
	 */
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
