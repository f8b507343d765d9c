package com.mivira.skysay.ui.adapter;

import com.mivira.appservice.entity.UserEntity;
import com.mivira.skysay.entity.FriendInfo;
import com.mivira.skysay.utils.image.ImageHelper;
import com.mivira.spi.util.Callback;

class GroupMemberEditUserCallback implements Callback {

    final GroupMemberEditAdapter adapter;
    final ListItemHolder holder;

    GroupMemberEditUserCallback(GroupMemberEditAdapter adapter, ListItemHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onSuccess(Object data) {
        UserEntity user = (UserEntity) data;
        bindUser(user);
    }

    @Override
    public void onFailure(Throwable throwable) {
    }

    /**
     * Shows the account name only, never the remark. A null user, a failed lookup or a cell
     * bound again since leaves the cell unchanged.
     */
    public void bindUser(UserEntity user) {
        if (user != null && holder.nameView.getTag() == this) {
            holder.nameView.setText(user.getName());
            ImageHelper.display(FriendInfo.CONTACTS_TYPE.TYPE_FRIEND, user.getPhoto(), holder.iconView);
        }
    }
}
