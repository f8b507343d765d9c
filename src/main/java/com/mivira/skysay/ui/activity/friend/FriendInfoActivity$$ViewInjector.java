/*
 * Binds the sixteen widgets of the profile screen to FriendInfoActivity fields. inject finds each
 * required view by id in source and casts it to the field's type; a missing id raises an error
 * naming the field, and a widget of another type fails the cast. reset sets every one of those
 * fields back to null.
 */
package com.mivira.skysay.ui.activity.friend;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.mivira.skysay.R;

public class FriendInfoActivity$$ViewInjector {
  public static void inject(Finder finder, FriendInfoActivity target, Object source) {
    View view;
    // passBtn, reasonTop and reasonView are the widgets that updateButtons shows only for a
    // pending request (type 1).
    view = finder.findRequiredView(source, R.id.friend_info_pass_btn, "field 'passBtn'");
    target.passBtn = (Button) view;
    view = finder.findRequiredView(source, R.id.friend_info_reason_top, "field 'reasonTop'");
    target.reasonTop = (ImageView) view;
    view = finder.findRequiredView(source, R.id.friend_info_reason, "field 'reasonView'");
    target.reasonView = (TextView) view;
    view = finder.findRequiredView(source, R.id.friend_info_add_btn, "field 'addBtn'");
    target.addBtn = (Button) view;
    // callView and makeRoomCall are the two call buttons; makeRoomCall dials the text bound to
    // roomPhone below.
    view = finder.findRequiredView(source, R.id.friendinfo_call, "field 'callView'");
    target.callView = (Button) view;
    view = finder.findRequiredView(source, R.id.friend_info_pass_layout, "field 'passLayout'");
    target.passLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.friendinfo_callroom, "field 'makeRoomCall'");
    target.makeRoomCall = (Button) view;
    view = finder.findRequiredView(source, R.id.friend_info_name, "field 'nameView'");
    target.nameView = (TextView) view;
    view = finder.findRequiredView(source, R.id.friend_info_remarkName, "field 'remarkNameView'");
    target.remarkNameView = (TextView) view;
    view = finder.findRequiredView(source, R.id.friend_info_sign, "field 'signView'");
    target.signView = (TextView) view;
    view = finder.findRequiredView(source, R.id.friend_info_like, "field 'likeView'");
    target.likeView = (TextView) view;
    view = finder.findRequiredView(source, R.id.friendinfo_number, "field 'roomPhone'");
    target.roomPhone = (TextView) view;
    view = finder.findRequiredView(source, R.id.friend_info_sex, "field 'sexView'");
    target.sexView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.friend_info_icon, "field 'iconView'");
    target.iconView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.friendinfo_chat, "field 'chatView'");
    target.chatView = (Button) view;
    view = finder.findRequiredView(source, R.id.friend_info_state, "field 'stateView'");
    target.stateView = (TextView) view;
  }

  /**
   * reset must cover every field that inject assigns, so a new binding needs its matching null
   * here.
   */
  public static void reset(FriendInfoActivity target) {
    target.passBtn = null;
    target.reasonTop = null;
    target.reasonView = null;
    target.addBtn = null;
    target.callView = null;
    target.passLayout = null;
    target.makeRoomCall = null;
    target.nameView = null;
    target.remarkNameView = null;
    target.signView = null;
    target.likeView = null;
    target.roomPhone = null;
    target.sexView = null;
    target.iconView = null;
    target.chatView = null;
    target.stateView = null;
  }
}
