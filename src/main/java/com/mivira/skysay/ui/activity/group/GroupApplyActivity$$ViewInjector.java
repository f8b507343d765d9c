/*
 * Binds the five annotated view fields of GroupApplyActivity to views by id, and clears them again
 * in reset.
 */
package com.mivira.skysay.ui.activity.group;

import android.view.View;

import butterknife.ButterKnife;

import com.mivira.skysay.R;

public class GroupApplyActivity$$ViewInjector {
  /**
   * Each findRequiredView call fails when the id is missing from source, naming the field in its
   * message; each cast must match the field's declared widget type.
   */
  public static void inject(ButterKnife.Finder finder, final com.mivira.skysay.ui.activity.group.GroupApplyActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gdetail_num, "field 'countView'");
    target.countView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.gdetail_type, "field 'typeView'");
    target.typeView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.gdetail_intro, "field 'introView'");
    target.introView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.gdetail_apply, "field 'apply'");
    target.apply = (android.widget.Button) view;
    view = finder.findRequiredView(source, R.id.gapply_icon, "field 'iconView'");
    target.iconView = (com.mivira.skysay.ui.widget.rect.RectImageView) view;
  }

  /**
   * Nulls every bound field, so the activity no longer holds the views.
   */
  public static void reset(com.mivira.skysay.ui.activity.group.GroupApplyActivity target) {
    target.countView = null;
    target.typeView = null;
    target.introView = null;
    target.apply = null;
    target.iconView = null;
  }
}
