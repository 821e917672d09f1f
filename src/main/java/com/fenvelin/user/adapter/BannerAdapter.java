/*
 * Backs an endless, auto-advancing image pager. It reports Integer.MAX_VALUE pages,
 * getRealPosition folds a page number onto a real item, and page views are pooled between
 * destroyItem and instantiateItem. init must run before scroll or stop, since it stores the
 * ViewPager and interval they use.
 */
package com.fenvelin.user.adapter;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.fenvelin.user.R;
import com.fenvelin.user.common.BannerSchedule;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends IndicatorPagerAdapter implements BannerSchedule {

    /**
     * Removed page views wait here and are reused without any reset.
     */
    List<View> recycler = new ArrayList<>();
    long interval;
    ViewPager viewPager;

    public BannerAdapter(RadioGroup indicator) {
        super(indicator);
    }

    @Override
    public int getRealCount() {
        return 2;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        View view = newItem(container);
        container.addView(view);
        return view;
    }

    public int getRealPosition(int position) {
        // For example, page 7 with 2 items is index 1. A zero count returns the page as it is,
        // which avoids a modulo by zero.
        return getRealCount() == 0 ? position : position % getRealCount();
    }

    @NonNull
    private View newItem(ViewGroup container) {
        View view;
        if (recycler.isEmpty()) {
            view = createView(container);
        } else {
            view = recycler.remove(0);
        }
        return view;
    }

    @NonNull
    public View createView(ViewGroup container) {
        ImageView view = new ImageView(container.getContext());
        view.setBackgroundColor(0xffdddddd);
        view.setImageResource(R.mipmap.ic_img_def);
        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        recycler.add(view);
    }

    @Override
    public void init(ViewPager viewPager, long interval) {
        this.viewPager = viewPager;
        this.interval = interval;
        // This is Integer.MAX_VALUE / 2, so the user can swipe far in either direction.
        viewPager.setCurrentItem(1073741823, false);
    }

    Runnable scroller = new Runnable() {
        @Override
        public void run() {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            // Re-posting itself makes it repeat every interval until stop removes it.
            viewPager.postDelayed(scroller, interval);
        }
    };

    @Override
    public void scroll() {
        // Removing any pending run first keeps only one scroller queued.
        stop();
        viewPager.postDelayed(scroller, interval);
    }

    @Override
    public void stop() {
        viewPager.removeCallbacks(scroller);
    }
}
