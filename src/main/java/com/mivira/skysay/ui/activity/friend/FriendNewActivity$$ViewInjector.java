/*
 * Binds the new-friend request list into FriendNewActivity's listView field, and reset nulls it.
 */
package com.mivira.skysay.ui.activity.friend;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife.Finder;

import com.mivira.skysay.R;

public class FriendNewActivity$$ViewInjector {
  public static void inject(Finder finder, FriendNewActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.friendnew_list, "field 'listView'");
    target.listView = (ListView) view;
  }

  public static void reset(FriendNewActivity target) {
    target.listView = null;
  }
}
