/*
 * Base for pager adapters that drive a RadioGroup of dot indicators. notifyDataSetChanged rebuilds
 * one dot per real item. As a page listener, onPageSelected checks the dot for the current page,
 * folding endless page numbers with modulo. Subclasses supply getCount and may override
 * getRealCount and getIndicatorDrawable.
 */
package com.fenvelin.user.adapter;

import android.graphics.drawable.Drawable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fenvelin.user.R;

import fenvelin.toolkit.DimenUtil;
import fenvelin.uikit.RoundDrawable;
import fenvelin.uikit.StateListDrawableBuilder;

public abstract class IndicatorPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

    RadioGroup bannerIndicator;

    public IndicatorPagerAdapter(RadioGroup indicator) {
        bannerIndicator = indicator;
        // This calls getRealCount during construction, before any subclass fields are initialized.
        updateIndicator();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches adapters whose instantiateItem returns the page view itself as the key.
        return view.equals(object);
    }
    public int getRealCount() {
        return getCount();
    }

    @Override
    public void notifyDataSetChanged() {
        updateIndicator();
        super.notifyDataSetChanged();
    }

    private void updateIndicator() {
        bannerIndicator.clearCheck();
        bannerIndicator.removeAllViews();
        // Same build order as the list version: a reverse loop inserting at index 0, so child i
        // has id 100 + i and the first dot is checked.
        for (int i = getRealCount() - 1; i >= 0; i--) {
            RadioButton button = new RadioButton(bannerIndicator.getContext());
            button.setText(null);
            button.setButtonDrawable(null);
            Drawable indicatorDrawable = getIndicatorDrawable();
            button.setBackgroundDrawable(indicatorDrawable);
            int bounds = DimenUtil.dp2pxInt(6f);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(bounds, bounds);
            if (i != 0) {
                params.leftMargin = bounds;
            }
            button.setId(i + 100);
            bannerIndicator.addView(button, 0, params);
            if (i == 0) {
                bannerIndicator.check(i + 100);
            }
        }
    }

    /**
     * Called once per dot, so no drawable instance is shared between buttons. The unchecked fill
     * is grey.
     */
    protected Drawable getIndicatorDrawable() {
        StateListDrawableBuilder drawableBuilder = new StateListDrawableBuilder();
        RoundDrawable checkedDrawable = new RoundDrawable();
        checkedDrawable.setFillColor(bannerIndicator.getResources().getColor(R.color.colorPrimary));
        drawableBuilder.addCheckedState(checkedDrawable);
        RoundDrawable normalDrawable = new RoundDrawable();
        normalDrawable.setFillColor(0xffbdb4b9);
        drawableBuilder.addNormalState(normalDrawable);
        return drawableBuilder.build();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        int realCount = getRealCount();
        if(realCount == 0) {
            return;
        }
        // The child index equals the real item index. For example, page 1073741823 with 3 items
        // selects child 0.
        View button = bannerIndicator.getChildAt(position % realCount);
        if (button != null) {
            bannerIndicator.check(button.getId());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
