/*
 * Draws the avatar on an outgoing voice row once the user lookup finishes. It reads the holder
 * from its owner at that moment, so it draws into the most recently bound views. Failures and null
 * results change nothing.
 */
package com.mivira.skysay.ui.activity.chat.view;

import com.mivira.appservice.entity.UserEntity;
import com.mivira.skysay.entity.FriendInfo;
import com.mivira.skysay.utils.image.ImageHelper;
import com.mivira.spi.util.Callback;

class OutRecordAvatarCallback implements Callback {
    final ChatOutRecordView owner;


    OutRecordAvatarCallback(ChatOutRecordView owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object result) {
        showAvatar((UserEntity) result);
    }

    @Override
    public void onFailure(Throwable cause) {
        /* Ignore */
    }

    public void showAvatar(UserEntity result) {
        if (result != null) {
            // Throws if the owner has never been bound, since getHolder is then null.
            ImageHelper.display(FriendInfo.CONTACTS_TYPE.TYPE_FRIEND,
                    result.getPhoto(), owner.getHolder().avatarView);
        }
    }
}
