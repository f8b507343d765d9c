/*
 * Binds the four InputEditText fields of GroupFaceActivity to gface_txt_1 through gface_txt_4,
 * failing with the field's name if any id is missing, and nulls them in reset.
 */
package com.mivira.skysay.ui.activity.group;

import android.view.View;

import butterknife.ButterKnife;

import com.mivira.skysay.R;

public class GroupFaceActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.mivira.skysay.ui.activity.group.GroupFaceActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gface_txt_1, "field 'text1'");
    target.text1 = (com.mivira.skysay.ui.widget.InputEditText) view;
    view = finder.findRequiredView(source, R.id.gface_txt_2, "field 'text2'");
    target.text2 = (com.mivira.skysay.ui.widget.InputEditText) view;
    view = finder.findRequiredView(source, R.id.gface_txt_3, "field 'text3'");
    target.text3 = (com.mivira.skysay.ui.widget.InputEditText) view;
    view = finder.findRequiredView(source, R.id.gface_txt_4, "field 'text4'");
    target.text4 = (com.mivira.skysay.ui.widget.InputEditText) view;
  }

  /**
   * Clears the four references once the views are released.
   */
  public static void reset(com.mivira.skysay.ui.activity.group.GroupFaceActivity target) {
    target.text1 = null;
    target.text2 = null;
    target.text3 = null;
    target.text4 = null;
  }
}
