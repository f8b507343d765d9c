/*
 * Binds each of the settings screen's fifteen views to its activity field by resource id and casts
 * it to the field's type, and reset sets every one of those fields back to null. The six toggles
 * are ImageViews, and the set_date, set_modify, set_black and set_new_ly rows are RelativeLayouts.
 * The start, end and status texts are TextViews, the time_line divider stays a plain View, and the
 * exit control is a Button.
 */
package com.mivira.skysay.ui.activity.me;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mivira.skysay.R;

public class MeSetActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MeSetActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.set_voice, "field 'voiceBtn'");
    target.voiceBtn = (ImageView) view;
    view = finder.findRequiredView(source, R.id.set_shake, "field 'shakeBtn'");
    target.shakeBtn = (ImageView) view;
    view = finder.findRequiredView(source, R.id.set_disturb, "field 'disturbBtn'");
    target.disturbBtn = (ImageView) view;
    view = finder.findRequiredView(source, R.id.set_search_phone, "field 'searchPhoneBtn'");
    target.searchPhoneBtn = (ImageView) view;
    view = finder.findRequiredView(source, R.id.set_search, "field 'searchBtn'");
    target.searchBtn = (ImageView) view;
    view = finder.findRequiredView(source, R.id.set_room, "field 'roomBtn'");
    target.roomBtn = (ImageView) view;
    view = finder.findRequiredView(source, R.id.set_date, "field 'dateLayout'");
    target.dateLayout = (RelativeLayout) view;
    // time_line needs no cast because the field is declared as a plain View.
    view = finder.findRequiredView(source, R.id.time_line, "field 'line'");
    target.line = view;
    view = finder.findRequiredView(source, R.id.set_start, "field 'startView'");
    target.startView = (TextView) view;
    view = finder.findRequiredView(source, R.id.set_end, "field 'endView'");
    target.endView = (TextView) view;
    view = finder.findRequiredView(source, R.id.set_modify, "field 'modifyBtn'");
    target.modifyBtn = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.set_black, "field 'blackBtn'");
    target.blackBtn = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.set_new_ly, "field 'newLy'");
    target.newLy = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.set_new_status, "field 'newStatus'");
    target.newStatus = (TextView) view;
    // The exit button is bound here like the rest; the activity gives it its own listener rather
    // than the shared click handler.
    view = finder.findRequiredView(source, R.id.info_exit, "field 'btn_exit'");
    target.btn_exit = (Button) view;
  }

  /**
   * After reset, any activity code that touches these fields would dereference null.
   */
  public static void reset(MeSetActivity target) {
    target.voiceBtn = null;
    target.shakeBtn = null;
    target.disturbBtn = null;
    target.searchPhoneBtn = null;
    target.searchBtn = null;
    target.roomBtn = null;
    target.dateLayout = null;
    target.line = null;
    target.startView = null;
    target.endView = null;
    target.modifyBtn = null;
    target.blackBtn = null;
    target.newLy = null;
    target.newStatus = null;
    target.btn_exit = null;
  }
}
