package com.fenvelin.user.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

/**
 * @generated
 */
public class CoinActivity$$ViewBinder<T extends CoinActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558484, "field 'imgBack'");
    target.imgBack = finder.castView(view, 2131558484, "field 'imgBack'");
    view = finder.findRequiredView(source, 2131558483, "field 'layoutTitle'");
    target.layoutTitle = finder.castView(view, 2131558483, "field 'layoutTitle'");
    view = finder.findRequiredView(source, 2131558521, "field 'textScore'");
    target.textScore = finder.castView(view, 2131558521, "field 'textScore'");
    view = finder.findRequiredView(source, 2131558534, "field 'btnAction'");
    target.btnAction = finder.castView(view, 2131558534, "field 'btnAction'");
    view = finder.findRequiredView(source, 2131558535, "field 'btnPrompt'");
    target.btnPrompt = finder.castView(view, 2131558535, "field 'btnPrompt'");
    view = finder.findRequiredView(source, 2131558526, "field 'imgIntro1'");
    target.imgIntro1 = finder.castView(view, 2131558526, "field 'imgIntro1'");
    view = finder.findRequiredView(source, 2131558525, "field 'layoutIntro1'");
    target.layoutIntro1 = finder.castView(view, 2131558525, "field 'layoutIntro1'");
    view = finder.findRequiredView(source, 2131558529, "field 'imgIntro2'");
    target.imgIntro2 = finder.castView(view, 2131558529, "field 'imgIntro2'");
    view = finder.findRequiredView(source, 2131558528, "field 'layoutIntro2'");
    target.layoutIntro2 = finder.castView(view, 2131558528, "field 'layoutIntro2'");
    view = finder.findRequiredView(source, 2131558532, "field 'imgIntro3'");
    target.imgIntro3 = finder.castView(view, 2131558532, "field 'imgIntro3'");
    view = finder.findRequiredView(source, 2131558531, "field 'layoutIntro3'");
    target.layoutIntro3 = finder.castView(view, 2131558531, "field 'layoutIntro3'");
    view = finder.findRequiredView(source, 2131558520, "field 'scrollview'");
    target.scrollview = finder.castView(view, 2131558520, "field 'scrollview'");
    view = finder.findRequiredView(source, 2131558523, "field 'imgIntro4'");
    target.imgIntro4 = finder.castView(view, 2131558523, "field 'imgIntro4'");
    view = finder.findRequiredView(source, 2131558522, "field 'layoutIntro4'");
    target.layoutIntro4 = finder.castView(view, 2131558522, "field 'layoutIntro4'");
    view = finder.findRequiredView(source, 2131558524, "field 'imgButton4'");
    target.imgButton4 = finder.castView(view, 2131558524, "field 'imgButton4'");
  }

  @Override
  public void unbind(T target) {
    target.imgBack = null;
    target.layoutTitle = null;
    target.textScore = null;
    target.btnAction = null;
    target.btnPrompt = null;
    target.imgIntro1 = null;
    target.layoutIntro1 = null;
    target.imgIntro2 = null;
    target.layoutIntro2 = null;
    target.imgIntro3 = null;
    target.layoutIntro3 = null;
    target.scrollview = null;
    target.imgIntro4 = null;
    target.layoutIntro4 = null;
    target.imgButton4 = null;
  }
}
