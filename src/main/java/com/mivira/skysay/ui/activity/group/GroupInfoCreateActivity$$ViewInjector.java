/*
 * Binds the group info screen's root layout and member list from the inflated view into the
 * activity's fields, and nulls both on reset.
 */
package com.mivira.skysay.ui.activity.group;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife.Finder;

import com.mivira.skysay.R;

public class GroupInfoCreateActivity$$ViewInjector {
  public static void inject(Finder finder, final GroupInfoCreateActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.create_ly, "field 'linearLayout'");
    target.linearLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.groupcreate_list, "field 'listView'");
    target.listView = (ListView) view;
  }

  /**
   * Clears both bound views so the activity no longer holds them once its views are torn down.
   */
  public static void reset(GroupInfoCreateActivity target) {
    target.linearLayout = null;
    target.listView = null;
  }
}
