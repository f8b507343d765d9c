/*
 * Fills MeFragment's profile header from the user returned by a lookup: id, nickname, a sex icon
 * to the right of the name, signature and avatar. Failures are only logged at debug level.
 */
package com.mivira.skysay.ui.fragment;

import android.text.TextUtils;

import com.mivira.appservice.entity.UserEntity;
import com.mivira.skysay.R;
import com.mivira.skysay.entity.FriendInfo;
import com.mivira.skysay.utils.image.ImageHelper;
import com.mivira.skysay.utils.log.LogUtil;
import com.mivira.spi.util.Callback;

class MeUserInfoCallback implements Callback {
    final MeFragment meFragment;

    MeUserInfoCallback(MeFragment meFragment) {
        this.meFragment = meFragment;
    }

    @Override
    public void onSuccess(Object value) {
        bindUser((UserEntity) value);
    }

    @Override
    public void onFailure(Throwable e) {
        LogUtil.d("MSG", e.getMessage());
    }

    public void bindUser(UserEntity user) {
        //用户Id
        meFragment.userId = user.getId();
        //设置名字
        meFragment.nameView.setText(user.getNickName());

        // The sex value is compared with the localized friend_sex_girl text; any other value,
        // including null, gets the man icon.
        if (meFragment.getString(R.string.friend_sex_girl).equals(user.getSex())) {
            meFragment.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.info_women, 0);
        } else {
            meFragment.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.info_man, 0);
        }

        //设置好友签名
        meFragment.signView.setText(TextUtils.isEmpty(user.getSignature()) ? "" : user.getSignature());

        // The avatar is loaded only when a photo is set, so an empty photo keeps whatever image
        // the view already shows.
        final String photo = user.getPhoto();
        if (!TextUtils.isEmpty(photo)) {
            ImageHelper.display(FriendInfo.CONTACTS_TYPE.TYPE_FRIEND, photo,
                    meFragment.iconView);
        }
    }
}
