/*
 * Binds FriendPhoneActivity's listView to the friendphone_list view found in source, failing if it
 * is missing; reset clears the field again.
 */
package com.mivira.skysay.ui.activity.friend;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife.Finder;

import com.mivira.skysay.R;

public class FriendPhoneActivity$$ViewInjector {
  public static void inject(Finder finder, final FriendPhoneActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.friendphone_list, "field 'listView'");
    target.listView = (ListView) view;
  }

  public static void reset(FriendPhoneActivity target) {
    target.listView = null;
  }
}
