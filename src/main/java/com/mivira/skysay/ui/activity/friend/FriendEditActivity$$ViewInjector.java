/*
 * Binds the remark input of the remark-editing screen into its editRemark field, and reset clears
 * that field again.
 */
package com.mivira.skysay.ui.activity.friend;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife.Finder;

import com.mivira.skysay.R;

public class FriendEditActivity$$ViewInjector {
  public static void inject(Finder finder, FriendEditActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_remark, "field 'editRemark'");
    target.editRemark = (EditText) view;
  }

  public static void reset(FriendEditActivity target) {
    target.editRemark = null;
  }
}
