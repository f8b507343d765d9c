package com.mivira.skysay.ui.adapter;

import com.mivira.appservice.entity.UserEntity;
import com.mivira.skysay.R;
import com.mivira.skysay.utils.ToastUtils;
import com.mivira.skysay.utils.image.ImageHelper;
import com.mivira.spi.util.Callback;

class FriendNewUserCallback implements Callback {

    final FriendNewAdapter adapter;
    final FriendNewAdapter.ViewHolder holder;

    FriendNewUserCallback(FriendNewAdapter adapter, FriendNewAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onSuccess(Object data) {
        UserEntity u = (UserEntity) data;
        showUser(u);
    }

    @Override
    public void onFailure(Throwable throwable) {
        // A failed lookup puts the error text into the name field itself, unless the row has been
        // bound again since.
        if (holder.nameView.getTag() == this) {
            holder.nameView.setText(R.string.me_info_age_error);
        }
    }

    public void showUser(UserEntity user) {
        // A null user only shows a toast; the row's name and icon are left as they were. So does
        // an answer for a row bound again since.
        if (holder.nameView.getTag() != this) {
            return;
        }
        if (user == null) {
            ToastUtils.show(R.string.me_info_age_error);
        } else {
            holder.nameView.setText(user.getNickName());
            ImageHelper.displayImage(user.getPhoto(), holder.iconView);
        }
    }
}
