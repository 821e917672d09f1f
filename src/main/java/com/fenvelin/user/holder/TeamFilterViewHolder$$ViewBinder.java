/*
 * Binds the five team CheckBoxes of a TeamFilterViewHolder by id from the source and releases them
 * in unbind. Each bind step looks the view up as required, casts it to CheckBox and assigns the
 * matching field, in the same order the holder declares them. unbind nulls all five.
 */
package com.fenvelin.user.holder;

import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;

import com.fenvelin.user.R;

public class TeamFilterViewHolder$$ViewBinder<T extends TeamFilterViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with the quoted field description, and a view of
    // another type fails in castView.
    view = finder.findRequiredView(source, R.id.radio_team_cehua, "field 'radioTeamCehua'");
    target.radioTeamCehua = (CheckBox) finder.castView(view, R.id.radio_team_cehua, "field 'radioTeamCehua'");
    view = finder.findRequiredView(source, R.id.radio_team_zhuchi, "field 'radioTeamZhuchi'");
    target.radioTeamZhuchi = (CheckBox) finder.castView(view, R.id.radio_team_zhuchi, "field 'radioTeamZhuchi'");
    view = finder.findRequiredView(source, R.id.radio_team_sheyin, "field 'radioTeamSheyin'");
    target.radioTeamSheyin = (CheckBox) finder.castView(view, R.id.radio_team_sheyin, "field 'radioTeamSheyin'");
    view = finder.findRequiredView(source, R.id.radio_team_huazhuang, "field 'radioTeamHuazhuang'");
    target.radioTeamHuazhuang = (CheckBox) finder.castView(view, R.id.radio_team_huazhuang, "field 'radioTeamHuazhuang'");
    view = finder.findRequiredView(source, R.id.radio_team_shexiang, "field 'radioTeamShexiang'");
    target.radioTeamShexiang = (CheckBox) finder.castView(view, R.id.radio_team_shexiang, "field 'radioTeamShexiang'");
  }

  /**
   * Clearing the references lets the views be freed while the holder lives on.
   */
  @Override public void unbind(T target) {
    target.radioTeamCehua = null;
    target.radioTeamZhuchi = null;
    target.radioTeamSheyin = null;
    target.radioTeamHuazhuang = null;
    target.radioTeamShexiang = null;
  }
}
