/*
 * Binds the validate screen's room toggle, send button, reason text box and clear image to
 * FriendValidateActivity fields, and sets them to null on reset.
 */
package com.mivira.skysay.ui.activity.friend;

import butterknife.ButterKnife.Finder;

import com.mivira.skysay.R;

public class FriendValidateActivity$$ViewInjector {
  public static void inject(Finder finder, final com.mivira.skysay.ui.activity.friend.FriendValidateActivity target, Object source) {
    // A missing id fails here with the quoted field name, before onCreate goes on to attach
    // listeners to these views.
    target.roomBtn = (android.widget.ImageView) finder.findRequiredView(source, R.id.friendvali_room, "field 'roomBtn'");
    target.send = (android.widget.Button) finder.findRequiredView(source, R.id.friendvali_send, "field 'send'");
    target.reasonView = (android.widget.EditText) finder.findRequiredView(source, R.id.friendvali_reason, "field 'reasonView'");
    target.delete = (android.widget.ImageView) finder.findRequiredView(source, R.id.friendvali_delete, "field 'delete'");
  }

  public static void reset(com.mivira.skysay.ui.activity.friend.FriendValidateActivity target) {
    target.roomBtn = null;
    target.send = null;
    target.reasonView = null;
    target.delete = null;
  }
}
