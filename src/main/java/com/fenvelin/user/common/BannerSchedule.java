package com.fenvelin.user.common;

import androidx.viewpager.widget.ViewPager;

/**
 * A banner that pages itself: init binds the pager and the interval (ms), scroll starts paging,
 * stop ends it.
 */
public interface BannerSchedule {

    void init(ViewPager viewPager, long interval);

    void scroll();

    void stop();
}
