/*
 * Builds a post-list header with an auto-scrolling banner pager, a radio-group page indicator and
 * a title. The constructor creates one BannerPagerAdapter that serves both as the pager's adapter
 * and as a page-change listener, next to a PostHeaderPageListener. setBanners swaps the adapter's
 * list, refreshes it and starts or stops auto-scroll by the list size.
 */
package com.fenvelin.user.holder;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.fenvelin.user.R;
import com.fenvelin.user.data.bean.PostBanner;
import com.fenvelin.user.view.BannerPager;

import fenvelin.app.base.BaseStubView;
import fenvelin.drawable.RoundRectDrawable;

import java.util.ArrayList;

public class PostHeaderViewHolder extends BaseStubView {
	@Bind(R.id.pager)
	BannerPager pager;
	@Bind(R.id.bannerIndicator)
	RadioGroup bannerIndicator;
	@Bind(R.id.textTitle)
	TextView textTitle;

	BannerPagerAdapter adapter;

	public PostHeaderViewHolder(ViewGroup parent, int layout) {
		super(parent, layout);
		{// 初始化背景
			RoundRectDrawable d = new RoundRectDrawable();
			d.setColor(Color.WHITE);
			d.setStroke(1f, 0xffeeeeee);
			rootView.setBackgroundDrawable(d);
		}
		// The constructor uses the bound pager and indicator right after super returns, so the
		// super constructor must already have bound them.
		adapter = new BannerPagerAdapter(this, bannerIndicator);
		// Keeps up to two pages on each side of the current one alive.
		pager.setOffscreenPageLimit(2);
		pager.setAdapter(adapter);
		pager.addOnPageChangeListener(adapter);
		pager.addOnPageChangeListener(new PostHeaderPageListener(this));
	}

	/**
	 * A null list is ignored, leaving the previous banners and scroll state in place.
	 */
	public void setBanners(ArrayList<PostBanner> banners) {
		if (banners != null) {
			this.adapter.banners = banners;
			adapter.refresh();
			if (banners.size() > 1) {
				// With two or more banners the pager jumps without animation to item 100 and
				// auto-scrolls every 3000 ms; with zero or one banner auto-scroll stops.
				pager.setCurrentItem(100, false);
				pager.startAutoScroll(3000L); // 3s
			} else {
				pager.stopAutoScroll();
			}
		}
	}
}
