/*
 * Lets ButterKnife connect the four views of FirstPageActivity: bind looks up each one by its id
 * as a required view, casts it to the field's type and stores it on the target, and unbind clears
 * the fields again.
 */
package com.fenvelin.user.ui.card;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvelin.user.R;

public class FirstPageActivity$$ViewBinder<T extends FirstPageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // 返回按钮
    target.imgReturn = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_return, "field 'imgReturn'"), R.id.img_return, "field 'imgReturn'");
    target.textEdit = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_edit, "field 'textEdit'"), R.id.text_edit, "field 'textEdit'");
    target.imgSave = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_save, "field 'imgSave'"), R.id.img_save, "field 'imgSave'");
    target.frameLayout = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.frame_layout, "field 'frameLayout'"), R.id.frame_layout, "field 'frameLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to the views once unbind is called.
    target.imgReturn = null;
    target.textEdit = null;
    target.imgSave = null;
    target.frameLayout = null;
  }
}
