/*
 * Shows a title, a subtitle and a swipeable pager of step cards, framed by a top and a bottom
 * layer that can slide off screen and back. The constructor inflates the layout, binds views,
 * wires the adapter, button listeners and two layout-change listeners. Data loading waits until
 * both layers have reported a measured height. `onLayoutReady` then shows cached `PreparData` if
 * `PreferenceStore` has it; otherwise it shows built-in default steps and starts a network loader.
 * `collapseLayers` and `expandLayers` animate the layers' margins using those measured heights,
 * sharing one animator. Detaching cancels a running request and lets the next attach load again.
 */
package com.fenvelin.user.ui.module;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvelin.user.R;
import com.fenvelin.user.data.bean.PreparData;
import com.fenvelin.user.data.bean.PreparStep;
import com.fenvelin.user.data.ApiClient;
import com.fenvelin.user.module.loader.AsyncLoader;
import com.fenvelin.user.storage.PreferenceStore;
import com.fenvelin.user.view.CardViewPager;
import com.fenvelin.user.view.TitleView;

import java.util.ArrayList;
import java.util.Arrays;

import fenvelin.util.DensityUtil;
import fenvelin.util.ViewStyler;

public class PreparAdvice extends FrameLayout {

	@Bind(R.id.cardPager)
	CardViewPager     cardPager;
	@Bind(R.id.layer_top)
	LinearLayout      topLayer;
	@Bind(R.id.layer_bottom)
	LinearLayout      bottomLayer;
	@Bind(R.id.btn_case)
	Button            btnCase;
	@Bind(R.id.btn_waiter)
	Button            btnWaiter;
	@Bind(R.id.text_advice_title)
	TextView          textAdTitle;
	@Bind(R.id.text_advice_subtitle)
	TextView          textAdSubtitle;
	@Bind(R.id.titleView)
	TitleView         titleView;
	/**
	 * Created with this view. `setPreparData` swaps in its step list and calls `refresh`.
	 */
	StepAdapter stepAdapter;

	/**
	 * -1 means "not yet measured". Loading and collapsing both depend on real heights.
	 */
	int topLayerHeight    = -1;
	int bottomLayerHeight = -1;
	/**
	 * Makes the first complete layout load data only once per attachment.
	 */
	boolean dataLoaded;

	public PreparAdvice(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.layer_advice, this, true);
		ButterKnife.bind(this);

		titleView.setBackVisible(false);

		// Converts 4 dp to pixels for the gap between cards.
		cardPager.setItemPadding(DensityUtil.dpToPx(4.0F));
		stepAdapter = new StepAdapter(this);
		cardPager.setAdapter(stepAdapter);
		cardPager.setOnCardChangeListener(new CardChangeListener(this));
		ViewStyler.styleButton(btnCase, 0xff8d84a2, Color.WHITE, 4);
		ViewStyler.styleButton(btnWaiter, getResources().getColor(R.color.toolbar_red), Color.WHITE, 4);
		btnWaiter.setOnClickListener(new WaiterClickListener(this));
		btnCase.setOnClickListener(new CaseClickListener(this));
		// Fires on every layout pass, so each height stays current for later collapses.
		// `onLayoutReady` ignores calls once data has loaded.
		bottomLayer.addOnLayoutChangeListener(new OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int old_left, int old_top, int old_right, int old_bottom) {
				bottomLayerHeight = bottom - top;
				onLayoutReady();
			}
		});
		topLayer.addOnLayoutChangeListener(new OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int old_left, int old_top, int old_right, int old_bottom) {
				topLayerHeight = bottom - top;
				onLayoutReady();
			}
		});
	}

	/**
	 * Null-safe, and only cancels a running animator. A cancel leaves margins where they stopped,
	 * which the next animation uses as its start.
	 */
	private void cancelAnimator(ValueAnimator animator) {
		if (animator == null) {
			return;
		}
		if (animator.isRunning()) {
			animator.cancel();
		}
	}

	private static final String preparKey = "PreparData";

	/**
	 * Uses the same key that `loadPreparData` reads from.
	 */
	private void savePreparData(PreparData data) {
		PreferenceStore.getInstance().put(preparKey, data);
	}

	/**
	 * Runs only when both heights are known and nothing has loaded yet. Whichever layer reports
	 * second triggers the load.
	 */
	final void onLayoutReady() {
		if (topLayerHeight == -1 || bottomLayerHeight == -1 || dataLoaded) {
			return;
		}
		dataLoaded = true;
		loadPreparData();
	}

	private void loadPreparData() {
		// Cached data suppresses the network request entirely. The request starts only when the
		// store returns null.
		PreparData data = PreferenceStore.getInstance().get(preparKey, PreparData.class);
		if (data == null) {
			// Defaults are shown at once so the pager has cards while the request is pending.
			setPreparData(getDefaulfPreparData());
			// Kept in a field so `onDetachedFromWindow` can cancel it.
			dataRequest = new PreparDataLoader(this, ApiClient.service.preparData());
			dataRequest.start();
		} else {
			setPreparData(data);
		}
	}

	/**
	 * Builds the five fixed steps from local drawables, wrapped in a mutable ArrayList copy of the
	 * array.
	 */
	private static PreparData getDefaulfPreparData() {
		PreparData data = new PreparData();
		data.setTitle("5步为您定制有味道的婚礼");
		data.setSubtitle("4家知名风险投资机构联合投资，开启婚礼定制新模式");
		data.setSteps(new ArrayList<>(Arrays.asList(new PreparStep[] {
				new PreparStep(R.drawable.img_step_3, "第1步", "免费申请方案",
						"填写“免费申请方案”，24小时内，悦禾婚礼管家可根据你的选择预约，或为您推荐一名策划师见面\n" +
								"通过初案，确定婚礼风格，了解您的预算所能达到的效果，充分比较，满意再预订。"),
				new PreparStep(R.drawable.img_step_4, "第2步", "组建婚礼团队",
						"您的婚礼也是我们的婚礼\n您的婚礼团队包括：策划师、主持人、摄影师、摄像师、化妆师\n婚礼管家：解答您婚礼中遇到的问题；协助您组建婚礼团队；审核方案及成本报价；监管并保障婚礼服务顺利完成。"),
				new PreparStep(R.drawable.img_step_5, "第3步", "确定婚礼方案及报价",
						"每一分钱都花在您的婚礼上\n策划师根据您的婚宴场地和需求确定布置细节、流程细节等，您对方案满意后，提交方案及成本报价到\n悦禾审核，新人、策划师、悦禾签订三方合作协议，并在悦禾上支付婚宴布置费用"),
				new PreparStep(R.drawable.img_step_6, "第4步", "婚礼执行",
						"惊喜值得期待\n策划师全程把控，让你无忧无虑办婚礼，你唯一要做的就是全程体验悦禾的贴心服务"),
				new PreparStep(R.drawable.img_step_7, "第5步", "满意付款",
						"他们都很满意\n婚礼结束，新人现场支付尾款，悦禾将托管的订金支付给婚礼团队"),
		})));
		return data;
	}

	/**
	 * Slides the top layer up and the bottom layer down until each margin equals minus its own
	 * height. With height 120 and margin 0, `deltaTop` is -120, giving -60 at value 50 and -120 at
	 * 100. Starting from -60, the delta is -60 and it still ends at -120.
	 */
	void collapseLayers() {
		cancelAnimator(layerAnimator);

		ViewGroup.MarginLayoutParams tParam = (ViewGroup.MarginLayoutParams) topLayer.getLayoutParams();
		int startTop = tParam.topMargin;
		int deltaTop = -(topLayerHeight + startTop);
		ViewGroup.MarginLayoutParams bParam = (ViewGroup.MarginLayoutParams) bottomLayer.getLayoutParams();
		int startBottom = bParam.bottomMargin;
		int deltaBottom = -(bottomLayerHeight + startBottom);

		// Animates 0 to 100 as a percentage of the margin change.
		ValueAnimator va = ObjectAnimator.ofInt(0, 100);
		layerAnimator = va;
		va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// Integer division truncates toward zero mid-way, but at 100 the product divides
				// exactly, so the final margin is exact.
				int value = (int) animation.getAnimatedValue();
				tParam.topMargin = startTop + value * deltaTop / 100;
				bParam.bottomMargin = startBottom + value * deltaBottom / 100;
				topLayer.requestLayout();
				bottomLayer.requestLayout();
			}
		});
		va.start();
	}

	/**
	 * Returns both margins to 0 from wherever they currently are. Starting at -120, `deltaTop` is
	 * 120 and the margin is -90 at value 25.
	 */
	void expandLayers() {
		cancelAnimator(layerAnimator);

		ViewGroup.MarginLayoutParams tParam = (ViewGroup.MarginLayoutParams) topLayer.getLayoutParams();
		int startTop = tParam.topMargin;
		int deltaTop = -startTop;
		ViewGroup.MarginLayoutParams bParam = (ViewGroup.MarginLayoutParams) bottomLayer.getLayoutParams();
		int startBottom = bParam.bottomMargin;
		int deltaBottom = -startBottom;

		ValueAnimator va = ObjectAnimator.ofInt(0, 100);
		layerAnimator = va;
		va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int value = (int) animation.getAnimatedValue();
				tParam.topMargin = startTop + value * deltaTop / 100;
				bParam.bottomMargin = startBottom + value * deltaBottom / 100;
				topLayer.requestLayout();
				bottomLayer.requestLayout();
			}
		});
		va.start();
	}

	/**
	 * Shared by collapse and expand, so starting either one cancels the other mid-flight.
	 */
	ValueAnimator layerAnimator;

	AsyncLoader<PreparData> dataRequest;

	/**
	 * Only a still-running request resets `dataLoaded`, so the next layout after reattaching loads
	 * again. A finished request leaves it true.
	 */
	@Override
	protected void onDetachedFromWindow() {
		if (dataRequest != null && dataRequest.isRunning()) {
			dataRequest.cancel();
			dataLoaded = false;
		}
		super.onDetachedFromWindow();
	}

	/**
	 * Needs a non-null `data`. The adapter keeps the list reference it is given, not a copy.
	 */
	public void setPreparData(PreparData data) {
		textAdSubtitle.setText(data.getSubtitle());
		textAdTitle.setText(data.getTitle());

		stepAdapter.steps = data.getSteps();
		stepAdapter.refresh();
	}
}
