/*
 * Binds the view fields of the group send activity to the views that ButterKnife's Finder locates
 * by id, and reset clears those fields again.
 */
package com.mivira.skysay.ui.activity.group;

import butterknife.ButterKnife.Finder;

import com.mivira.skysay.R;

public class GroupSendActivity$$ViewInjector {
  public static void inject(Finder finder, final com.mivira.skysay.ui.activity.group.GroupSendActivity target, Object source) {
    // findRequiredView fails when a view id is missing, and the quoted field name is used in that
    // error message.
    target.listView = (android.widget.ListView) finder.findRequiredView(source, R.id.groupsend_list, "field 'listView'");
    target.sideBar = (com.mivira.skysay.ui.widget.SideBar) finder.findRequiredView(source, R.id.groupsend_sidebar, "field 'sideBar'");
    target.sidebarDialog = (android.widget.TextView) finder.findRequiredView(source, R.id.groupsend_dialog, "field 'sidebarDialog'");
    target.groupFace = (android.widget.TextView) finder.findRequiredView(source, R.id.groupsend_face_create, "field 'groupFace'");
    target.groupCreate = (android.widget.TextView) finder.findRequiredView(source, R.id.groupsend_create, "field 'groupCreate'");
  }

  public static void reset(com.mivira.skysay.ui.activity.group.GroupSendActivity target) {
    // Setting each field to null drops the activity's references to the views once reset is
    // called.
    target.listView = null;
    target.sideBar = null;
    target.sidebarDialog = null;
    target.groupFace = null;
    target.groupCreate = null;
  }
}
