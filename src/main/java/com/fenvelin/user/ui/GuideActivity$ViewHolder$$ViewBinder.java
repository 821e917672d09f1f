/*
 * Connects one guide page's image, two text views and button to the fields of a
 * GuideActivity.ViewHolder. bind resolves each view by id from the source, which for the holder is
 * the inflated page layout passed to its constructor. unbind nulls the same four fields. Binding
 * happens when a holder is constructed, before its own bind fills the views with page content.
 */
package com.fenvelin.user.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvelin.user.R;

public class GuideActivity$ViewHolder$$ViewBinder<T extends GuideActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.img_image, "field 'imgImage'");
        // castView casts to the field's declared type, so a view of another class under this id
        // fails during binding instead of at first use.
        target.imgImage = finder.castView(view, R.id.img_image, "field 'imgImage'");
        view = finder.findRequiredView(source, R.id.text_1, "field 'text1'");
        target.text1 = finder.castView(view, R.id.text_1, "field 'text1'");
        view = finder.findRequiredView(source, R.id.text_2, "field 'text2'");
        target.text2 = finder.castView(view, R.id.text_2, "field 'text2'");
        view = finder.findRequiredView(source, R.id.btn_open, "field 'btnOpen'");
        target.btnOpen = finder.castView(view, R.id.btn_open, "field 'btnOpen'");
    }

    @Override
    public void unbind(T target) {
        target.imgImage = null;
        target.text1 = null;
        target.text2 = null;
        target.btnOpen = null;
    }
}
