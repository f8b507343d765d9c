/*
 * Binds the friend list, its letter side bar and the bar's letter text view to FriendShipActivity
 * fields, and sets them to null on reset.
 */
package com.mivira.skysay.ui.activity.friend;

import butterknife.ButterKnife.Finder;

import com.mivira.skysay.R;

public class FriendShipActivity$$ViewInjector {
  public static void inject(Finder finder, final com.mivira.skysay.ui.activity.friend.FriendShipActivity target, Object source) {
    // Each lookup fails with the quoted field name if its id is missing from the inflated layout.
    target.listView = (android.widget.ListView) finder.findRequiredView(source, R.id.friendship_list, "field 'listView'");
    target.sideBar = (com.mivira.skysay.ui.widget.SideBar) finder.findRequiredView(source, R.id.friendship_sidebar, "field 'sideBar'");
    target.sidebarDialog = (android.widget.TextView) finder.findRequiredView(source, R.id.friendship_dialog, "field 'sidebarDialog'");
  }

  public static void reset(com.mivira.skysay.ui.activity.friend.FriendShipActivity target) {
    target.listView = null;
    target.sideBar = null;
    target.sidebarDialog = null;
  }
}
