package com.fenvelin.user.view;

import android.os.SystemClock;

import androidx.viewpager.widget.PagerAdapter;

/**
 * The auto-scroll of a BannerPager: while the pager plays it runs every interval and moves to
 * the next page (back to the first after the last). A run sooner than one interval after the
 * last one, like the first run after a start, only re-arms the timer.
 */
class AutoScrollTask implements Runnable {

    final BannerPager pager;
    long lastRun;

    AutoScrollTask(BannerPager pager) {
        this.pager = pager;
    }

    @Override
    public void run() {
        if (!pager.playing) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        PagerAdapter adapter = pager.getAdapter();
        if (lastRun != 0 && now - lastRun >= pager.interval && adapter != null && adapter.getCount() > 1) {
            int next = pager.getCurrentItem() + 1;
            pager.setCurrentItem(next < adapter.getCount() ? next : 0, true);
        }
        lastRun = now;
        if (pager.interval > 0) {
            pager.removeCallbacks(this);
            pager.postDelayed(this, pager.interval);
        }
    }
}
