/*
 * Binds the settings screen's remove button, four toggle images and remark row to
 * FriendSetActivity fields by view id, and clears them again on reset.
 */
package com.mivira.skysay.ui.activity.friend;

import butterknife.ButterKnife.Finder;

import com.mivira.skysay.R;

public class FriendSetActivity$$ViewInjector {
  public static void inject(Finder finder, final com.mivira.skysay.ui.activity.friend.FriendSetActivity target, Object source) {
    // findRequiredView fails with the quoted field name when an id is absent, so each id used here
    // must exist in the layout the activity inflates.
    target.remove = (android.widget.Button) finder.findRequiredView(source, R.id.friendset_remove, "field 'remove'");
    target.roomBtn = (android.widget.ImageView) finder.findRequiredView(source, R.id.friendset_room, "field 'roomBtn'");
    target.blackBtn = (android.widget.ImageView) finder.findRequiredView(source, R.id.friendset_black, "field 'blackBtn'");
    target.topBtn = (android.widget.ImageView) finder.findRequiredView(source, R.id.friendset_top, "field 'topBtn'");
    target.alertBtn = (android.widget.ImageView) finder.findRequiredView(source, R.id.friendset_alert, "field 'alertBtn'");
    target.info_remark_layout = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.info_remark_layout, "field 'info_remark_layout'");
  }

  /**
   * Sets each bound field to null so the activity no longer holds its views; the fields must be
   * bound again before any of them is used.
   */
  public static void reset(com.mivira.skysay.ui.activity.friend.FriendSetActivity target) {
    target.remove = null;
    target.roomBtn = null;
    target.blackBtn = null;
    target.topBtn = null;
    target.alertBtn = null;
    target.info_remark_layout = null;
  }
}
