/*
 * Binds the black_list list view into the activity's listView field, with the finder reporting an
 * error if it is missing. reset sets the field back to null.
 */
package com.mivira.skysay.ui.activity.me;

import android.view.View;

import butterknife.ButterKnife;

import com.mivira.skysay.R;

public class MeBlackListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.mivira.skysay.ui.activity.me.MeBlackListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.black_list, "field 'listView'");
    target.listView = (android.widget.ListView) view;
  }
  public static void reset(com.mivira.skysay.ui.activity.me.MeBlackListActivity target) {
    target.listView = null;
  }
}
