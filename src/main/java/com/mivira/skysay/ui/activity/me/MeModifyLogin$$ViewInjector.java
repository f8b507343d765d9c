/*
 * Binds MeModifyLogin's confirm and cancel images and its old, new and confirm password fields to
 * views found by id in source, casting each to its field's type. reset nulls the same five fields.
 * findRequiredView fails with the quoted field text if an id is missing from the layout.
 */
package com.mivira.skysay.ui.activity.me;

import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.mivira.skysay.R;

public class MeModifyLogin$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.mivira.skysay.ui.activity.me.MeModifyLogin target, Object source) {
    target.sureBtn = (ImageView) finder.findRequiredView(source, R.id.modify_login_ok, "field 'sureBtn'");
    target.cancelBtn = (ImageView) finder.findRequiredView(source, R.id.modify_login_cancel, "field 'cancelBtn'");
    target.oldView = (EditText) finder.findRequiredView(source, R.id.modify_login_old, "field 'oldView'");
    target.newView = (EditText) finder.findRequiredView(source, R.id.modify_login_new, "field 'newView'");
    target.sureView = (EditText) finder.findRequiredView(source, R.id.modify_login_sure, "field 'sureView'");
  }

  public static void reset(com.mivira.skysay.ui.activity.me.MeModifyLogin target) {
    target.sureBtn = null;
    target.cancelBtn = null;
    target.oldView = null;
    target.newView = null;
    target.sureView = null;
  }
}
