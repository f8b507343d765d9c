/*
 * Binds the five fields of a CallRoomAdapter.ViewHolder (room number, section letter, divider,
 * avatar and name) to views in a row, and clears them in reset.
 */
package com.mivira.skysay.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mivira.skysay.R;

public class CallRoomAdapter$ViewHolder$$ViewInjector {
  /**
   * lineView stays a plain View, while the others are cast to their widget types. Each lookup
   * fails with the field name if its ID is missing.
   */
  public static void inject(ButterKnife.Finder finder, final CallRoomAdapter.ViewHolder target, Object source) {
    target.roomView = (TextView) finder.findRequiredView(source, R.id.item_room_num, "field 'roomView'");
    target.letterView = (TextView) finder.findRequiredView(source, R.id.item_room_letter, "field 'letterView'");
    target.lineView = finder.findRequiredView(source, R.id.item_room_line, "field 'lineView'");
    target.iconView = (ImageView) finder.findRequiredView(source, R.id.item_room_icon, "field 'iconView'");
    target.nameView = (TextView) finder.findRequiredView(source, R.id.item_room_name, "field 'nameView'");
  }

  /**
   * Releases all of the holder's view references.
   */
  public static void reset(CallRoomAdapter.ViewHolder target) {
    target.roomView = null;
    target.letterView = null;
    target.lineView = null;
    target.iconView = null;
    target.nameView = null;
  }
}
