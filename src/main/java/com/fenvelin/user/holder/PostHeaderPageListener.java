/*
 * Keeps the holder's title text in step with the pager: each newly selected page looks up its
 * banner through the holder's adapter.
 */
package com.fenvelin.user.holder;

import androidx.viewpager.widget.ViewPager;

import com.fenvelin.user.data.bean.PostBanner;

/**
 * Shows the title of the banner on screen under the pager.
 */
class PostHeaderPageListener extends ViewPager.SimpleOnPageChangeListener {

    final PostHeaderViewHolder holder;

    PostHeaderPageListener(PostHeaderViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onPageSelected(int position) {
        PostBanner banner = holder.adapter.getBanner(position);
        // A position with no banner clears the title.
        holder.textTitle.setText(banner == null ? null : banner.getTitle());
    }
}
