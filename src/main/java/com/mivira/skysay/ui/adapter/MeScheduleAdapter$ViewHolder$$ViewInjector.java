/*
 * Binds the nine widget fields of a schedule row holder to the views with matching ids, and clears
 * them again. inject looks up each view through the Finder, casts it to the field's type and
 * stores it. reset sets the same nine fields to null. The holder calls ButterKnife.inject once
 * when it is built, which reaches inject here, so later binds read widgets from fields instead of
 * searching the row again.
 */
package com.mivira.skysay.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.mivira.skysay.R;

public class MeScheduleAdapter$ViewHolder$$ViewInjector {
  /**
   * findRequiredView fails when an id is missing from source, and the text passed with it names
   * the field in that failure. A widget of the wrong class fails at the cast instead, so the
   * layout and these field types must agree.
   */
  public static void inject(Finder finder, final MeScheduleAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_sch_name, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.item_sch_date, "field 'date'");
    target.date = (TextView) view;
    view = finder.findRequiredView(source, R.id.item_sch_time, "field 'time'");
    target.time = (TextView) view;
    view = finder.findRequiredView(source, R.id.item_sch_to, "field 'to'");
    target.to = (TextView) view;
    view = finder.findRequiredView(source, R.id.item_sch_adr, "field 'adr'");
    target.adr = (TextView) view;
    view = finder.findRequiredView(source, R.id.item_sch_state_check, "field 'status'");
    target.status = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.item_sch_content, "field 'content'");
    target.content = (TextView) view;
    view = finder.findRequiredView(source, R.id.item_classify_recommend, "field 'recommend'");
    target.recommend = (ImageView) view;
    view = finder.findRequiredView(source, R.id.item_classify_pay, "field 'payStatus'");
    target.payStatus = (ImageView) view;
  }

  /**
   * Drops every widget reference so the holder no longer keeps the row's views; the holder's
   * adapter field is left untouched.
   */
  public static void reset(MeScheduleAdapter.ViewHolder target) {
    target.name = null;
    target.date = null;
    target.time = null;
    target.to = null;
    target.adr = null;
    target.status = null;
    target.content = null;
    target.recommend = null;
    target.payStatus = null;
  }
}
