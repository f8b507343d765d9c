/*
 * Binds and unbinds the views of a TelFragment. inject looks up nineteen required views by
 * resource id through the ButterKnife Finder and casts each one into its field. These views are
 * the title bar, three call sub-tab buttons, the missed-call badge, five main-tab links and the
 * history, room and keypad panels. reset sets the same nineteen fields back to null.
 */
package com.mivira.skysay.ui.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.mivira.skysay.R;
import com.mivira.skysay.ui.widget.SideBar;
import com.mivira.skysay.ui.widget.listview.XListView;

public class TelFragment$$ViewInjector {
  /**
   * Each lookup casts to the field's declared type, so a layout whose id belongs to another widget
   * type fails here with a ClassCastException.
   */
  public static void inject(Finder finder, TelFragment target, Object source) {
    target.rightView = (ImageView) finder.findRequiredView(source, R.id.rightImage1, "field 'rightView'");
    target.titleNews = (ImageView) finder.findRequiredView(source, R.id.title_news, "field 'titleNews'");
    target.titleTel = (ImageView) finder.findRequiredView(source, R.id.title_tel, "field 'titleTel'");
    target.historyBtn = (ImageView) finder.findRequiredView(source, R.id.sipcall_tab_history, "field 'historyBtn'");
    target.roomBtn = (ImageView) finder.findRequiredView(source, R.id.sipcall_tab_room, "field 'roomBtn'");
    target.keyBtn = (ImageView) finder.findRequiredView(source, R.id.sipcall_tab_key, "field 'keyBtn'");
    target.missCallCnt = (TextView) finder.findRequiredView(source, R.id.miss_call_cnt, "field 'missCallCnt'");
    target.messageBtn = (TextView) finder.findRequiredView(source, R.id.immain_tab_message, "field 'messageBtn'");
    target.contactBtn = (TextView) finder.findRequiredView(source, R.id.immain_tab_contact, "field 'contactBtn'");
    target.activityBtn = (TextView) finder.findRequiredView(source, R.id.immain_tab_activity, "field 'activityBtn'");
    target.serviceBtn = (TextView) finder.findRequiredView(source, R.id.immain_tab_service, "field 'serviceBtn'");
    target.meBtn = (TextView) finder.findRequiredView(source, R.id.immain_tab_me, "field 'meBtn'");
    target.historyLy = (LinearLayout) finder.findRequiredView(source, R.id.history_ly, "field 'historyLy'");
    target.historyListView = (XListView) finder.findRequiredView(source, R.id.callhitory_list, "field 'historyListView'");
    target.roomListView = (ListView) finder.findRequiredView(source, R.id.callroom_list, "field 'roomListView'");
    target.roomLy = (LinearLayout) finder.findRequiredView(source, R.id.room_ly, "field 'roomLy'");
    target.sidebar = (SideBar) finder.findRequiredView(source, R.id.callroom_side, "field 'sidebar'");
    target.sidebarDialog = (TextView) finder.findRequiredView(source, R.id.callroom_dialog, "field 'sidebarDialog'");
    target.keyLy = (ScrollView) finder.findRequiredView(source, R.id.key_ly, "field 'keyLy'");
  }

  /**
   * Reached through ButterKnife.reset, which TelFragment calls in onDestroy. It must clear every
   * field inject sets so none keeps a view alive.
   */
  public static void reset(TelFragment target) {
    target.rightView = null;
    target.titleNews = null;
    target.titleTel = null;
    target.historyBtn = null;
    target.roomBtn = null;
    target.keyBtn = null;
    target.missCallCnt = null;
    target.messageBtn = null;
    target.contactBtn = null;
    target.activityBtn = null;
    target.serviceBtn = null;
    target.meBtn = null;
    target.historyLy = null;
    target.historyListView = null;
    target.roomListView = null;
    target.roomLy = null;
    target.sidebar = null;
    target.sidebarDialog = null;
    target.keyLy = null;
  }
}
