/*
 * Binds the six annotated fields of GroupEditActivity to views by id: the name row and its text,
 * the intro row and its input, the size label and the clear icon. reset nulls them.
 */
package com.mivira.skysay.ui.activity.group;

import android.view.View;

import butterknife.ButterKnife;

import com.mivira.skysay.R;

public class GroupEditActivity$$ViewInjector {
  /**
   * findRequiredView fails on a missing id and names the field, so the layout must contain all six
   * ids even though onCreate shows only one row at a time.
   */
  public static void inject(ButterKnife.Finder finder, final com.mivira.skysay.ui.activity.group.GroupEditActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.groupedit_intro_ly, "field 'introLy'");
    target.introLy = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.groupedit_intro, "field 'introView'");
    target.introView = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.groupedit_size, "field 'sizeView'");
    target.sizeView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.groupedit_name_ly, "field 'nameLy'");
    target.nameLy = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.groupedit_name, "field 'nameView'");
    target.nameView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.groupedit_right, "field 'deleteView'");
    target.deleteView = (android.widget.ImageView) view;
  }

  /**
   * Drops each bound view reference.
   */
  public static void reset(com.mivira.skysay.ui.activity.group.GroupEditActivity target) {
    target.introLy = null;
    target.introView = null;
    target.sizeView = null;
    target.nameLy = null;
    target.nameView = null;
    target.deleteView = null;
  }
}
