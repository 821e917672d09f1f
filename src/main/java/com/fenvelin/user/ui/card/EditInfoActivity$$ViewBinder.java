/*
 * Copies views from a source into the nine view fields of an EditInfoActivity, then clears them
 * later. bind looks up each view by id as a required view and casts it to the field's declared
 * type before assigning it. unbind sets the same nine fields to null so the target no longer holds
 * the views. bind must run before the fields are used, and unbind once the views are no longer
 * needed.
 */
package com.fenvelin.user.ui.card;

import android.view.View;

import butterknife.ButterKnife;

public class EditInfoActivity$$ViewBinder<T extends com.fenvelin.user.ui.card.EditInfoActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each id is passed to both the lookup and the cast with the same description string, so an
     * error from either call names the field it was meant for.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, 2131558487, "field 'textSubmit'");
      target.textSubmit = (android.widget.TextView) finder.castView(view, 2131558487, "field 'textSubmit'");
      view = finder.findRequiredView(source, 2131558546, "field 'editSirName'");
      target.editSirName = (android.widget.EditText) finder.castView(view, 2131558546, "field 'editSirName'");
      view = finder.findRequiredView(source, 2131558547, "field 'editLadyName'");
      target.editLadyName = (android.widget.EditText) finder.castView(view, 2131558547, "field 'editLadyName'");
      view = finder.findRequiredView(source, 2131558548, "field 'textWeddate'");
      target.textWeddate = (android.widget.TextView) finder.castView(view, 2131558548, "field 'textWeddate'");
      view = finder.findRequiredView(source, 2131558549, "field 'editAddress'");
      target.editAddress = (android.widget.EditText) finder.castView(view, 2131558549, "field 'editAddress'");
      view = finder.findRequiredView(source, 2131558550, "field 'textMap'");
      target.textMap = (android.widget.TextView) finder.castView(view, 2131558550, "field 'textMap'");
      view = finder.findRequiredView(source, 2131558553, "field 'textMapAddress'");
      target.textMapAddress = (android.widget.TextView) finder.castView(view, 2131558553, "field 'textMapAddress'");
      view = finder.findRequiredView(source, 2131558552, "field 'viewMap'");
      // The element at this id must be the map library's MapView, not a framework widget, or the
      // cast fails.
      target.viewMap = (com.amap.api.maps2d.MapView) finder.castView(view, 2131558552, "field 'viewMap'");
      view = finder.findRequiredView(source, 2131558551, "field 'layoutMap'");
      target.layoutMap = (android.widget.LinearLayout) finder.castView(view, 2131558551, "field 'layoutMap'");
    }

    /**
     * Clears exactly the fields that bind set, so any field added to bind needs a matching null
     * here.
     */
    @Override public void unbind(T target) {
      target.textSubmit = null;
      target.editSirName = null;
      target.editLadyName = null;
      target.textWeddate = null;
      target.editAddress = null;
      target.textMap = null;
      target.textMapAddress = null;
      target.viewMap = null;
      target.layoutMap = null;
    }
  }
