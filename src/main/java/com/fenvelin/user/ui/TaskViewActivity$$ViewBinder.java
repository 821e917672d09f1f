/*
 * Looks up the seven views TaskViewActivity uses, the task name and description text, the scroll
 * view, two buttons, the title bar and the image, through the ButterKnife Finder. Each one is cast
 * to its field's type and stored on the target, and unbind resets the same fields to null.
 */
package com.fenvelin.user.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.fenvelin.user.view.TitleView;

public class TaskViewActivity$$ViewBinder<T extends TaskViewActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so binding fails, naming the quoted field, if any
   * of the seven views is not found in the source.
   */
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558597, "field 'textName'");
    target.textName = finder.<TextView>castView(view, 2131558597, "field 'textName'");
    view = finder.findRequiredView(source, 2131558651, "field 'textDesc'");
    target.textDesc = finder.<TextView>castView(view, 2131558651, "field 'textDesc'");
    view = finder.findRequiredView(source, 2131558454, "field 'scrollView'");
    target.scrollView = finder.<ScrollView>castView(view, 2131558454, "field 'scrollView'");
    view = finder.findRequiredView(source, 2131558652, "field 'button1'");
    target.button1 = finder.<Button>castView(view, 2131558652, "field 'button1'");
    view = finder.findRequiredView(source, 2131558653, "field 'button2'");
    target.button2 = finder.<Button>castView(view, 2131558653, "field 'button2'");
    view = finder.findRequiredView(source, 2131558505, "field 'titleView'");
    target.titleView = finder.<TitleView>castView(view, 2131558505, "field 'titleView'");
    view = finder.findRequiredView(source, 2131558654, "field 'imageView'");
    target.imageView = finder.<ImageView>castView(view, 2131558654, "field 'imageView'");
  }

  /**
   * Drops all seven view references, so none of them is left on the target after unbinding.
   */
  @Override public void unbind(T target) {
    target.textName = null;
    target.textDesc = null;
    target.scrollView = null;
    target.button1 = null;
    target.button2 = null;
    target.titleView = null;
    target.imageView = null;
  }
}
