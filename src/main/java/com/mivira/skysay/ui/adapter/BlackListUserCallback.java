package com.mivira.skysay.ui.adapter;

import com.mivira.appservice.entity.UserEntity;
import com.mivira.skysay.entity.FriendInfo;
import com.mivira.skysay.utils.image.ImageHelper;
import com.mivira.spi.util.Callback;

/**
 * Binds a looked-up user to one blacklist row. A failed lookup, or an answer for a row bound again
 * since, changes nothing, so the row keeps whatever name and image it already had.
 */
class BlackListUserCallback implements Callback {

    final MeBlackListAdapter adapter;
    final MeBlackListAdapter.ViewHolder holder;

    BlackListUserCallback(MeBlackListAdapter adapter, MeBlackListAdapter.ViewHolder holder) {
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

    public void bindUser(UserEntity user) {
        if (holder.nameView.getTag() != this) {
            return;
        }
        holder.nameView.setText(user.getName());
        ImageHelper.display(FriendInfo.CONTACTS_TYPE.TYPE_FRIEND, user.getPhoto(), holder.iconView);
    }
}
