/*
 * Copies three required views from the source into CallRoomFragment by id: the list, the side bar
 * and the text view used with the side bar. reset nulls all three so they are not kept after the
 * view is gone.
 */
package com.mivira.skysay.ui.fragment.sip;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mivira.skysay.R;
import com.mivira.skysay.ui.widget.SideBar;

public class CallRoomFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CallRoomFragment target, Object source) {
    target.listView = (ListView) finder.findRequiredView(source, R.id.callroom_list, "field 'listView'");
    target.sidebar = (SideBar) finder.findRequiredView(source, R.id.callroom_side, "field 'sidebar'");
    target.sidebarDialog = (TextView) finder.findRequiredView(source, R.id.callroom_dialog, "field 'sidebarDialog'");
  }

  public static void reset(CallRoomFragment target) {
    target.listView = null;
    target.sidebar = null;
    target.sidebarDialog = null;
  }
}
