/*
 * Binds the invite screen's friend list, a head layout, the alphabet side bar and the letter
 * overlay text into the activity's fields. reset nulls all four.
 */
package com.mivira.skysay.ui.activity.group;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.mivira.skysay.R;
import com.mivira.skysay.ui.widget.SideBar;

public class GroupInviteActivity$$ViewInjector {
  public static void inject(Finder finder, final GroupInviteActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.groupsend_list, "field 'listView'");
    target.listView = (ListView) view;
    view = finder.findRequiredView(source, R.id.groupsend_head, "field 'headLayout'");
    target.headLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.groupsend_sidebar, "field 'sideBar'");
    target.sideBar = (SideBar) view;
    // The side bar later shows the selected letter in this text view.
    view = finder.findRequiredView(source, R.id.groupsend_dialog, "field 'sidebarDialog'");
    target.sidebarDialog = (TextView) view;
  }

  /**
   * Drops the four bound views so the activity holds none of them after its views are released.
   */
  public static void reset(GroupInviteActivity target) {
    target.listView = null;
    target.headLayout = null;
    target.sideBar = null;
    target.sidebarDialog = null;
  }
}
