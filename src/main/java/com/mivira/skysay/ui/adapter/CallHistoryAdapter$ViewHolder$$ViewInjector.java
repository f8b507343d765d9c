/*
 * Fills the five view fields of a CallHistoryAdapter.ViewHolder from a row layout, and clears them
 * again in reset. ButterKnife.inject in the holder's constructor reaches inject.
 */
package com.mivira.skysay.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mivira.skysay.R;

public class CallHistoryAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup is required, so a missing ID fails with an error that names the field. The casts
   * assume the layout's widget types match.
   */
  public static void inject(ButterKnife.Finder finder, final CallHistoryAdapter.ViewHolder target, Object source) {
    target.nameView = (TextView) finder.findRequiredView(source, R.id.item_history_name, "field 'nameView'");
    target.roomView = (TextView) finder.findRequiredView(source, R.id.item_history_room, "field 'roomView'");
    target.iconView = (ImageView) finder.findRequiredView(source, R.id.item_history_icon, "field 'iconView'");
    target.typeView = (ImageView) finder.findRequiredView(source, R.id.item_history_type, "field 'typeView'");
    target.timeView = (TextView) finder.findRequiredView(source, R.id.item_history_time, "field 'timeView'");
  }

  /**
   * Nulls every bound field so the holder no longer references the row's views.
   */
  public static void reset(CallHistoryAdapter.ViewHolder target) {
    target.nameView = null;
    target.roomView = null;
    target.iconView = null;
    target.typeView = null;
    target.timeView = null;
  }
}
