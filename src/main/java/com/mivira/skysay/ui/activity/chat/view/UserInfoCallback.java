/*
 * Fills the name and avatar of a received-message row once the sender's user record arrives
 * asynchronously; a failure leaves the row unchanged.
 */
package com.mivira.skysay.ui.activity.chat.view;

import com.mivira.appservice.entity.UserEntity;
import com.mivira.skysay.entity.FriendInfo;
import com.mivira.skysay.utils.image.ImageHelper;
import com.mivira.spi.util.Callback;

class UserInfoCallback implements Callback {
  final RecordInView holder;

  UserInfoCallback(RecordInView holder) {
    this.holder = holder;
  }

  @Override
  public void onSuccess(Object result) {
    // The result is cast to UserEntity, so this callback must only be attached to lookups that
    // deliver one.
    bindUser((UserEntity) result);
  }

  @Override
  public void onFailure(Throwable e) {
  }

  public void bindUser(UserEntity entity) {
    if (entity != null) {
      holder.holder.nameView.setText(entity.getName());
      ImageHelper.display(FriendInfo.CONTACTS_TYPE.TYPE_FRIEND, entity.getPhoto(), holder.holder.avatarView);
    }
  }
}
