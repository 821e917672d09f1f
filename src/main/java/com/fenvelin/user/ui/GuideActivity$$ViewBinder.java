/*
 * Binds the guide screen's pager and indicator group. bind looks up each required view by id in
 * the source and assigns it to the target's field, and unbind clears both fields so the activity
 * stops holding those views.
 */
package com.fenvelin.user.ui;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.fenvelin.user.R;

public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description if the layout has no view under
        // this id, so a missing view shows up when binding rather than later.
        view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.radio_group, "field 'radioGroup'");
        target.radioGroup = finder.castView(view, R.id.radio_group, "field 'radioGroup'");
    }

    @Override
    public void unbind(T target) {
        target.viewPager = null;
        target.radioGroup = null;
    }
}
