/*
 * Shows card templates in a two-column staggered grid and reflects each template's download state
 * on its card. onCreate inflates and binds the layout, works out item sizes, attaches a
 * TplAdapter, creates a TempleteManager over the templates directory and runs a
 * LocalTemplateChecker. It then builds a ListPresenter whose loader takes Api.observeConfig mapped
 * through ObservableMapper, and hands the first refresh to runWhenReady. Each TplViewHolder keeps
 * the TempleteWrap it was bound to, writes state, progress and file info into it, and redraws its
 * buttons only when the state value changes. A login event refreshes the list, while an auth event
 * opens AuthActivity and closes this screen.
 */
package com.fenvelin.user.ui.card;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import com.bumptech.glide.Glide;

import com.fenvelin.user.R;
import com.fenvelin.user.base.SuperActivity;
import com.fenvelin.user.data.api.Api;
import com.fenvelin.user.data.bean.Templete;
import com.fenvelin.user.data.request.ApiLoader;
import com.fenvelin.user.data.request.ApiRequest;
import com.fenvelin.user.event.account.AuthEvent;
import com.fenvelin.user.event.account.LoginEvent;
import com.fenvelin.user.module.list.ListPresenter;
import com.fenvelin.user.ui.AuthActivity;
import com.fenvelin.user.ui.card.bean.TempleteWrap;
import com.fenvelin.user.ui.card.bean.TplDir;
import com.fenvelin.user.ui.card.bean.TplZip;
import com.fenvelin.user.util.ImageUrls;
import com.umeng.analytics.MobclickAgent;
import fenvelin.app.base.BaseStubView;
import fenvelin.drawable.ShapeBuilder;

import fenvelin.socialkit.share.Platform;
import fenvelin.socialkit.share.ShareData;
import fenvelin.socialkit.share.ShareManager;
import fenvelin.util.DensityUtil;
import fenvelin.util.ViewStyler;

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
		// This must come after setContentView so the recycler view exists to bind; until then
		// recyclerView is null.
		ButterKnife.bind(this);
		
		int screen_w = getResources().getDisplayMetrics().widthPixels;
		spacing = DensityUtil.dpToPx(15.0F);

		// Two columns leave room for three spacings; e.g. a 1080 px screen with 45 px spacing
		// gives (1080 - 135) * 0.5 = 472 px wide, and the next line gives 472 * 1.68 = 792 px
		// tall, both truncated by the int cast.
		itemWidth = (int)((screen_w - 3 * (spacing)) * 0.5F);
		itemHeight = (int)(itemWidth * 1.68F);
		
		StaggeredGridLayoutManager slm = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(slm);
		// The adapter has to exist before createDataSource runs, because that method passes it to
		// the ListPresenter.
		adapter = new TplAdapter(this);
		recyclerView.setAdapter(adapter);
		File saveDir = CardUtil.getTplsDir(context);
		tplStore = new TempleteManager(saveDir);
		checkLocalTemplates();
		
		createDataSource();
		runWhenReady(new RefreshCallback(this));
	}
	
	private void checkLocalTemplates() {
		LocalTemplateChecker checker = new LocalTemplateChecker(this);
		checker.check(this);
	}
	
	/**
	 * Sets pager as a side effect, so this must run before anything calls refreshPager.
	 */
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
		// Only request code 1008 is handled; with no data, or with a share_state other than 0 (a
		// missing extra counts as 1), nothing happens.
		switch (requestCode) {
			case 1008:
				if(data == null) {
					return;
				}
				// share_state 0 means the share succeeded
				switch (data.getIntExtra("share_state", 1)) {
					case 0:
						showToast("分享成功~");
						// After a successful share, the template list is requested again through
						// FetchCallback, separately from the pager refresh.
						fetchTemplateList();
						break;
				}
				break;
		}
	}
	
	private void fetchTemplateList() {
		ApiRequest request = new ApiRequest<>(Api.CardApi.listTemplates());
		request.setCallback(new FetchCallback(this));
		request.execute();
	}
	
	/**
	 * Title and text carry the same promotional message, and no image is set, before the share
	 * goes to Platform.TIMELINE.
	 */
	final void shareApp() {
		ShareData data = new ShareData();
		data.url = "http://m.wedding.example/app/download.html";
		data.text = "推荐一款定制婚礼APP，婚礼汇。同一场婚礼最高比婚庆公司省50%，无论多少预算都能定制，还能查看各种爆款案例成本报价明细。还可免费定制电子请柬，赶紧下载app :http://m.wedding.example/app/download.html";
		data.image = null;
		data.title = "推荐一款定制婚礼APP，婚礼汇。同一场婚礼最高比婚庆公司省50%，无论多少预算都能定制，还能查看各种爆款案例成本报价明细。还可免费定制电子请柬，赶紧下载app :http://m.wedding.example/app/download.html";
		ShareManager.share(context, Platform.TIMELINE, data);
	}
	
	/**
	 * ThreadMode.MAIN delivers the event on the UI thread, so the refresh starts there whatever
	 * thread posted the login.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(LoginEvent event) {
		refreshPager();
	}
	
	/**
	 * finish follows navigateTo so this screen closes once AuthActivity has been started.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(AuthEvent event) {
		navigateTo(AuthActivity.class);
		finish();
	}
	
	@Override
	public void onPause() {
		// Analytics page timing ends here and starts in onResume, both under the name from
		// getPageName and both before the super call.
		MobclickAgent.onPageEnd(getPageName());
		super.onPause();
	}
	
	@Override
	public void onResume() {
		MobclickAgent.onPageStart(getPageName());
		super.onResume();
	}

    /**
     * Card for one template. Covers are requested at the ImageView's measured size, so loading
     * waits for a non-zero width. The action button and progress bar mirror the download state
     * held in templateWrap through updateButtons.
     */
    static class TplViewHolder extends BaseStubView
    		implements 	View.OnLayoutChangeListener {
    	@Bind(R.id.iv_cover)
    	ImageView imgCover;
    	@Bind(R.id.progress)
    	ProgressBar progress;
    	@Bind(R.id.btn_preview)
    	Button btnPreview;
    	@Bind(R.id.btn_action)
    	Button btnAction;
    	@Bind(R.id.iv_lock)
    	ImageView imgLock;

    	TplItemListener listener;

    	/**
    	 * The state setters write into this object rather than into the holder, and each of them
    	 * does nothing while it is null.
    	 */
    	TempleteWrap templateWrap;

    	static TplViewHolder create(ViewGroup parent) {
    		return new TplViewHolder(inflate(R.layout.item_tpl, parent));
    	}

    	public TplViewHolder(View itemView) {
    		super(itemView);
    		ButterKnife.bind(this, itemView);

    		// Lets onLayoutChange load the cover once the view has a size, for binds that happen
    		// before the first layout.
    		imgCover.addOnLayoutChangeListener(this);

    		ShapeBuilder builder = new ShapeBuilder();
    		builder.setRadius(DensityUtil.dpToPxFloat(3.0F));
    		builder.setColor(0xffffffff);
    		// The builder is passed straight in as the drawable, giving the card a white
    		// background with 3 dp rounded corners.
    		itemView.setBackgroundDrawable(builder);

    		ViewStyler.styleOutlined(btnPreview,0xFFFFFFFF, 0xFF555555, 10000);
    		btnPreview.setOnClickListener(new PreviewClickListener(this));
    		// One listener serves both the action button and a tap anywhere on the card, so both
    		// lead to the same handling.
    		ActionClickListener listener = new ActionClickListener(this);
    		btnAction.setOnClickListener(listener);
    		itemView.setOnClickListener(listener);
    	}

    	private void loadCover(String cover_id) {
    		// The URL carries the ImageView's current width and height, which is why callers check
    		// for a non-zero width or wait for layout before calling this.
    		String url = ImageUrls.build(cover_id, imgCover.getWidth(), imgCover.getHeight());
    		Glide.with(getContext()).load(url).into(imgCover);
    	}

    	public void setListener(TplItemListener listener) {
    		this.listener = listener;
    	}

    	/**
    	 * The buttons are restyled only when the value differs; e.g. setting state_done twice
    	 * restyles once.
    	 */
    	public void setState(int state) {
    		if(templateWrap != null) {
    			int origin = templateWrap.state;
    			templateWrap.state = state;
    			if(origin != state) {
    				updateButtons(templateWrap);
    			}
    		}
    	}

    	/**
    	 * The zip and directory are always stored, but redrawing happens only on a state change,
    	 * so new files with the same state leave the buttons as they are.
    	 */
    	public void updateTplState(TplZip tplZip, TplDir tplDir, int state) {
    		if(templateWrap != null) {
    			int origin = templateWrap.state;

    			templateWrap.tplDir = tplDir;
    			templateWrap.tplZip = tplZip;
    			templateWrap.state = state;
    			if(origin != state) {
    				updateButtons(templateWrap);
    			}
    		}
    	}

    	public void bindTemplate(TempleteWrap templateWrap) {
    		this.templateWrap = templateWrap;
    		Templete templete = templateWrap.templete;
    		// When the view has not been laid out yet, loading is left to onLayoutChange.
    		if(imgCover.getWidth() != 0) {
    			loadCover(templete.getDemo_img_id());
    		}
    		// INVISIBLE rather than GONE, so the hidden preview button still keeps its space when
    		// demo_addr is null or empty.
    		btnPreview.setVisibility((templete.getDemo_addr() == null ||
    				"".equals(templete.getDemo_addr())) ? View.INVISIBLE : View.VISIBLE);
    		// lock_status 0 shows the lock icon; any other value hides it.
    		imgLock.setVisibility(templete.getLock_status() == 0 ? View.VISIBLE : View.INVISIBLE);
    		// Called whatever the state, unlike in the setters, because a reused holder may still
    		// show the previous template's buttons.
    		updateButtons(templateWrap);
    	}

    	void updateProgress(int zipState, long progress, long max) {
    		if(templateWrap != null) {
    			int origin = templateWrap.state;
    			// While downloading (state_loading) the bar is set on every call, because updateButtons
    			// runs only when the state changes. Longs are cast to int, so values above
    			// Integer.MAX_VALUE wrap.
    			switch (zipState) {
    				case TempleteWrap.state_loading:
    					this.progress.setMax((int) max);
    					this.progress.setProgress((int) progress);
    					break;
    			}

    			// State, progress and max are saved for every zipState, so updateButtons can
    			// restore the bar from the wrap later.
    			this.templateWrap.state = zipState;
    			this.templateWrap.progress = progress;
    			this.templateWrap.max = max;
    			if(origin != zipState) {
    				updateButtons(templateWrap);
    			}
    		}
    	}

    	/**
    	 * state_loading shows the bar and "下载中", state_done hides it and shows "使用", and any
    	 * other value shows "下载".
    	 */
    	private void updateButtons(TempleteWrap templateWrap) {
    		switch (templateWrap.state) {
    			case TempleteWrap.state_loading:
    				progress.setVisibility(View.VISIBLE);
    				// On entering the loading state, the bar starts from the saved values instead
    				// of whatever the view showed before.
    				progress.setMax((int) templateWrap.max);
    				progress.setProgress((int)templateWrap.progress);

    				btnAction.setText("下载中");
    				ViewStyler.styleOutlined(btnAction, 0xffffffff, 0xffdedede, 10000);
    				break;
    			case TempleteWrap.state_done:
    				progress.setVisibility(View.INVISIBLE);

    				btnAction.setText("使用");
    				ViewStyler.styleFilled(btnAction,0xffff3da5, 0xFFFFFFFF, 10000);
    				break;
    			default:
    				progress.setVisibility(View.INVISIBLE);
    				ViewStyler.styleOutlined(btnAction,0xFFFFFFFF, 0xFF555555, 10000);
    				btnAction.setText("下载");
    		}
    	}


    	@Override
    	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
    		// Removed on the first layout change, so later resizes do not reload the cover; if
    		// nothing is bound yet, bindTemplate loads the cover once the width is non-zero.
    		v.removeOnLayoutChangeListener(this);
    		if(templateWrap != null) {
    			loadCover(templateWrap.templete.getDemo_img_id());
    		}
    	}
    }
}
