/*
 * Writes the result of one member lookup into the grid cell it was made for. On success the data
 * is cast to a user and bound; a failure does nothing.
 */
package com.mivira.skysay.ui.adapter;

import android.text.TextUtils;

import com.mivira.appservice.entity.UserEntity;
import com.mivira.skysay.entity.FriendInfo;
import com.mivira.skysay.utils.image.ImageHelper;
import com.mivira.spi.util.Callback;

class GroupMemberUserCallback implements Callback {
    final GroupMemberGridAdapter adapter;
    final GroupMemberHolder holder;

    GroupMemberUserCallback(GroupMemberGridAdapter adapter, GroupMemberHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onSuccess(Object data) {
        UserEntity userEntity = (UserEntity) data;
        bindUser(userEntity);
    }

    @Override
    public void onFailure(Throwable throwable) {
    }

    public void bindUser(UserEntity userEntity) {
        // A null user, a failed lookup or a cell bound again since leaves the cell unchanged.
        if (userEntity != null && holder.nameView.getTag() == this) {
            // A non-empty remark is shown instead of the name, and a null or empty remark falls
            // back to the name. For example, a remark of "" shows getName().
            if (TextUtils.isEmpty(userEntity.getRemark())) {
                holder.nameView.setText(userEntity.getName());
            } else {
                holder.nameView.setText(userEntity.getRemark());
            }

            // The icon is always drawn with the friend contact type, whatever the member's
            // relation to the user.
            ImageHelper.display(FriendInfo.CONTACTS_TYPE.TYPE_FRIEND, userEntity.getPhoto(), holder.iconView);
        }
    }
}
