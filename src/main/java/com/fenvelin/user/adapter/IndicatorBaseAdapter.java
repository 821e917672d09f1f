/*
 * Keeps a RadioGroup of dot indicators in step with a list adapter. Each notifyDataSetChanged
 * rebuilds one dot per real item, numbered from 100, and checks the first.
 */
package com.fenvelin.user.adapter;

import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fenvelin.user.R;

import fenvelin.toolkit.DimenUtil;
import fenvelin.uikit.RoundDrawable;
import fenvelin.uikit.StateListDrawableBuilder;

public abstract class IndicatorBaseAdapter extends BaseAdapter {
    RadioGroup bannerIndicator;

    public IndicatorBaseAdapter(RadioGroup indicator) {
        bannerIndicator = indicator;
        updateIndicator();
    }

    /**
     * Defaults to getCount. Subclasses with a virtual count can override it to size the dots.
     */
    public int getRealCount() {
        return getCount();
    }

    @Override
    public void notifyDataSetChanged() {
        // The dots are rebuilt before observers hear of the change.
        updateIndicator();
        super.notifyDataSetChanged();
    }

    private void updateIndicator() {
        bannerIndicator.clearCheck();
        bannerIndicator.removeAllViews();
        // Walks from the last index down and inserts each button at child 0, so the children end
        // in order 0..n-1. For example, 3 items give ids 100, 101, 102, as 6 dp dots with 6 dp
        // gaps, since every dot but the first has a left margin.
        for (int i = getRealCount() - 1; i >= 0; i--) {
            RadioButton button = new RadioButton(bannerIndicator.getContext());
            button.setText(null);
            button.setButtonDrawable(null);
            StateListDrawableBuilder drawableBuilder = new StateListDrawableBuilder();
            RoundDrawable checkedDrawable = new RoundDrawable();
            checkedDrawable.setFillColor(bannerIndicator.getResources().getColor(R.color.colorPrimary));
            drawableBuilder.addCheckedState(checkedDrawable);
            RoundDrawable normalDrawable = new RoundDrawable();
            normalDrawable.setFillColor(0xffffffff);
            drawableBuilder.addNormalState(normalDrawable);
            button.setBackgroundDrawable(drawableBuilder.build());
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
}
