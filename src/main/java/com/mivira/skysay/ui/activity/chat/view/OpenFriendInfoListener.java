/*
 * Opens the sender's profile when a received chat message is tapped, with type 2 for a friend and
 * 0 otherwise.
 */
package com.mivira.skysay.ui.activity.chat.view;

import android.view.View;

import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.ui.activity.friend.FriendInfoActivity;
import com.mivira.spi.messaging.message.ChatMessage;

class OpenFriendInfoListener implements View.OnClickListener {
  final RecordInView holder;
  final ChatMessage message;

  OpenFriendInfoListener(RecordInView holder, ChatMessage message) {
    this.holder = holder;
    this.message = message;
  }

  @Override
  public void onClick(View view) {
    int type = BaseApp.getInstance().getConnection().getUserHandle(message.getUserName()).isMyFriend() ?
        2 : 0;

    // Only one-to-one, non-system messages set finishOnChat, so the profile's chat button just
    // closes it and returns to this chat.
    if ( !message.isGroupMessage() && !message.isSystemMessage()) {
      FriendInfoActivity.launchFinishable(
          holder.mActivity, type, message.getUserName(), true);
    } else {
      FriendInfoActivity.launch(
          holder.mActivity, type, message.getUserName());
    }
  }
}
