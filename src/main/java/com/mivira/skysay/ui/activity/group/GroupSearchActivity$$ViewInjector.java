/*
 * Binds the search screen's pull-to-refresh grid into the activity on inject and clears it on
 * reset.
 */
package com.mivira.skysay.ui.activity.group;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.mivira.skysay.R;
import com.mivira.skysay.ui.widget.pulltorefresh.PullToRefreshGridView;

public class GroupSearchActivity$$ViewInjector {
  public static void inject(Finder finder, final GroupSearchActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.groupsearch_grid, "field 'gridView'");
    target.gridView = (PullToRefreshGridView) view;
  }

  public static void reset(GroupSearchActivity target) {
    target.gridView = null;
  }
}
