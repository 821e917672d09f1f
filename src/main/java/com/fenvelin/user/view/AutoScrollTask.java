package com.fenvelin.user.view;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Auto-scroll step of a BannerPager: shows the next page (after the last, the first) and comes
 * back after the pager's interval while the pager plays.
 */
class AutoScrollTask implements Runnable {

    final BannerPager pager;

    AutoScrollTask(BannerPager pager) {
        this.pager = pager;
    }

    @Override
    public void run() {
        pager.removeCallbacks(this);
        if (!pager.playing) {
            return;
        }
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count > 1) {
            pager.setCurrentItem((pager.getCurrentItem() + 1) % count, true);
        }
        if (pager.interval > 0) {
            pager.postDelayed(this, pager.interval);
        }
    }
}
