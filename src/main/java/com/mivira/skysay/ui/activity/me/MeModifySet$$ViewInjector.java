/*
 * Binds MeModifySet's account-name label and its old, new and confirm password fields to views
 * found by id in source, casting each to its field's type. reset nulls those four fields. A
 * missing id makes findRequiredView fail with the quoted field text.
 */
package com.mivira.skysay.ui.activity.me;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mivira.skysay.R;

public class MeModifySet$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.mivira.skysay.ui.activity.me.MeModifySet target, Object source) {
    target.nameView = (TextView) finder.findRequiredView(source, R.id.modify_set_name, "field 'nameView'");
    target.oldView = (EditText) finder.findRequiredView(source, R.id.modify_set_old, "field 'oldView'");
    target.newView = (EditText) finder.findRequiredView(source, R.id.modify_set_new, "field 'newView'");
    target.sureView = (EditText) finder.findRequiredView(source, R.id.modify_set_sure, "field 'sureView'");
  }

  public static void reset(com.mivira.skysay.ui.activity.me.MeModifySet target) {
    target.nameView = null;
    target.oldView = null;
    target.newView = null;
    target.sureView = null;
  }
}
