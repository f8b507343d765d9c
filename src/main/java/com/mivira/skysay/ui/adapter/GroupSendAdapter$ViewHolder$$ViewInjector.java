/*
 * Binds and unbinds the five view fields of a GroupSendAdapter.ViewHolder. inject looks up each
 * field by its layout id in the given source through ButterKnife's Finder, and reset sets every
 * field back to null.
 */
package com.mivira.skysay.ui.adapter;

import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.mivira.skysay.R;
import com.mivira.skysay.ui.widget.rect.RectImageView;

public class GroupSendAdapter$ViewHolder$$ViewInjector {
  public static void inject(Finder finder, final GroupSendAdapter.ViewHolder target, Object source) {
    // Each lookup carries a description naming the target field, which ButterKnife puts in its
    // error when a required id is absent from the source.
    target.nameView = (TextView) finder.findRequiredView(source, R.id.item_send_name, "field 'nameView'");
    target.checkBox = (CheckBox) finder.findRequiredView(source, R.id.item_send_check, "field 'checkBox'");
    target.letter = (TextView) finder.findRequiredView(source, R.id.item_send_letter, "field 'letter'");
    target.icon = (RectImageView) finder.findRequiredView(source, R.id.item_send_icon, "field 'icon'");
    target.userLy = (RelativeLayout) finder.findRequiredView(source, R.id.groupsend_user_ly, "field 'userLy'");
  }

  public static void reset(GroupSendAdapter.ViewHolder target) {
    target.nameView = null;
    target.checkBox = null;
    target.letter = null;
    target.icon = null;
    target.userLy = null;
  }
}
