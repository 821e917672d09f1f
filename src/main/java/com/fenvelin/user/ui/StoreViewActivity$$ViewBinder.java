/*
 * Binds the ten view fields of a StoreViewActivity to views found by id in the given source, and
 * clears them again. bind looks up each id with findRequiredView, which in ButterKnife fails when
 * the view is missing, then castView converts it to the field's declared type; the quoted field
 * name only labels that failure. unbind nulls the same fields, so the activity keeps no view
 * references afterwards. StoreViewActivity.onCreate calls ButterKnife.bind(this) after
 * setContentView, so the layout ids exist before this lookup runs.
 */
package com.fenvelin.user.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvelin.user.R;

import fenvelin.emojicon.EmojiconEditText;

public class StoreViewActivity$$ViewBinder<T extends StoreViewActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up and then cast into the field of the same name, in declaration order. A
   * layout without any one of these ids stops binding there, and the fields after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'");
    target.layoutTitle = finder.castView(view, R.id.layout_title, "field 'layoutTitle'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.edit_comment, "field 'editComment'");
    target.editComment = finder.castView(view, R.id.edit_comment, "field 'editComment'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.text_delete, "field 'textDelete'");
    target.textDelete = finder.castView(view, R.id.text_delete, "field 'textDelete'");
    view = finder.findRequiredView(source, R.id.layout_input, "field 'layoutInput'");
    target.layoutInput = finder.castView(view, R.id.layout_input, "field 'layoutInput'");
    view = finder.findRequiredView(source, R.id.text_more, "field 'textMore'");
    target.textMore = finder.castView(view, R.id.text_more, "field 'textMore'");
  }

  /**
   * Clears exactly the fields that bind assigned. Any field added to bind needs a matching line
   * here.
   */
  @Override public void unbind(T target) {
    target.imgBack = null;
    target.textTitle = null;
    target.layoutTitle = null;
    target.content = null;
    target.editComment = null;
    target.btnSubmit = null;
    target.refresh = null;
    target.textDelete = null;
    target.layoutInput = null;
    target.textMore = null;
  }
}
