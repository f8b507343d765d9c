/*
 * Fills the view fields of a MeFragment from its inflated layout and later clears them again.
 * ButterKnife.inject in MeFragment.onCreateView reaches inject, and ButterKnife.reset in
 * onDestroyView reaches reset. The fields therefore hold views only between those two calls. Each
 * field is filled by a lookup of one resource id followed by a cast to the field's widget type.
 */
package com.mivira.skysay.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mivira.skysay.R;
import com.mivira.skysay.ui.widget.imtab.IMTabView;
import com.mivira.skysay.ui.widget.rect.RectImageView;

public class MeFragment$$ViewInjector {
  /**
   * Looks up each view by resource id under source, which is the inflated fragment root passed
   * from MeFragment.onCreateView. findRequiredView fails, using the quoted field description in
   * its message, when the layout has no view with that id. Each cast throws ClassCastException if
   * the layout declares a different widget type under the id.
   */
  public static void inject(ButterKnife.Finder finder, final com.mivira.skysay.ui.fragment.MeFragment target, Object source) {
    // A single local is reused for every lookup, because each value is stored into the target
    // right after its lookup.
    View view;
    view = finder.findRequiredView(source, R.id.me_llayout, "field 'mellayout'");
    target.mellayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.my_name, "field 'nameView'");
    target.nameView = (TextView) view;
    view = finder.findRequiredView(source, R.id.my_nick_name, "field 'nickNameView'");
    target.nickNameView = (TextView) view;
    view = finder.findRequiredView(source, R.id.my_sign, "field 'signView'");
    target.signView = (TextView) view;
    // The layout element under my_icon must be a RectImageView or a subclass of it, or this cast
    // fails.
    view = finder.findRequiredView(source, R.id.my_icon, "field 'iconView'");
    target.iconView = (RectImageView) view;
    view = finder.findRequiredView(source, R.id.my_code_btn, "field 'myCode'");
    target.myCode = (TextView) view;
    view = finder.findRequiredView(source, R.id.my_bill_btn, "field 'myBill'");
    target.myBill = (TextView) view;
    view = finder.findRequiredView(source, R.id.my_travel_btn, "field 'myTravel'");
    target.myTravel = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.my_order_btn, "field 'myOrder'");
    target.myOrder = (TextView) view;
    view = finder.findRequiredView(source, R.id.my_setting_btn, "field 'mySetting'");
    target.mySetting = (TextView) view;
    view = finder.findRequiredView(source, R.id.my_about_btn, "field 'myAbout'");
    target.myAbout = (TextView) view;
    view = finder.findRequiredView(source, R.id.my_feedback, "field 'myFeedback'");
    target.myFeedback = (TextView) view;
    view = finder.findRequiredView(source, R.id.no_travel_layout, "field 'noTravelLayout'");
    target.noTravelLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tavel_layout_recently, "field 'travelLayoutRe'");
    target.travelLayoutRe = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tavel_layout_end, "field 'travelLayoutEnd'");
    target.travelLayoutEnd = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.item_travel_num, "field 'scheduleNum'");
    target.scheduleNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.edit_info_btn, "field 'editBtn'");
    target.editBtn = (ImageView) view;
    view = finder.findRequiredView(source, R.id.recently_line1, "field 'line1'");
    target.line1 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.recently_time, "field 'recentlyTime'");
    target.recentlyTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.recently_adr, "field 'recentlyAdr'");
    target.recentlyAdr = (TextView) view;
    view = finder.findRequiredView(source, R.id.end_time, "field 'endTime'");
    target.endTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.end_adr, "field 'endAdr'");
    target.endAdr = (TextView) view;
    // MeFragment calls tabView.setup right after inject returns, so this lookup has to succeed
    // before the fragment can build its tab bar.
    view = finder.findRequiredView(source, R.id.me_tab, "field 'tabView'");
    target.tabView = (IMTabView) view;
    view = finder.findRequiredView(source, R.id.titleTv, "field 'titleTxt'");
    target.titleTxt = (TextView) view;
  }

  /**
   * Sets to null the same 24 fields that inject fills, so the fragment holds no references to
   * views that have been destroyed; any field read after this returns null.
   */
  public static void reset(com.mivira.skysay.ui.fragment.MeFragment target) {
    target.mellayout = null;
    target.nameView = null;
    target.nickNameView = null;
    target.signView = null;
    target.iconView = null;
    target.myCode = null;
    target.myBill = null;
    target.myTravel = null;
    target.myOrder = null;
    target.mySetting = null;
    target.myAbout = null;
    target.myFeedback = null;
    target.noTravelLayout = null;
    target.travelLayoutRe = null;
    target.travelLayoutEnd = null;
    target.scheduleNum = null;
    target.editBtn = null;
    target.line1 = null;
    target.recentlyTime = null;
    target.recentlyAdr = null;
    target.endTime = null;
    target.endAdr = null;
    target.tabView = null;
    target.titleTxt = null;
  }
}
