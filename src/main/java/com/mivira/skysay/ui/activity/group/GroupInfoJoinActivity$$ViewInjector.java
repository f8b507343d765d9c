/*
 * Binds the join screen's list view into the activity on inject and clears it on reset.
 */
package com.mivira.skysay.ui.activity.group;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife.Finder;

import com.mivira.skysay.R;

public class GroupInfoJoinActivity$$ViewInjector {
  public static void inject(Finder finder, final GroupInfoJoinActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.groupjoin_list, "field 'listView'");
    target.listView = (ListView) view;
  }

  public static void reset(GroupInfoJoinActivity target) {
    target.listView = null;
  }
}
