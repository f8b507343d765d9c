/*
 * Fills the QR code screen's header from a user lookup result. The success path casts the returned
 * data to UserEntity and writes the nickname, a gender icon and the avatar into the activity's
 * views. A failed lookup leaves the views unchanged.
 */
package com.mivira.skysay.ui.activity.me;

import android.text.TextUtils;

import com.mivira.appservice.entity.UserEntity;
import com.mivira.skysay.R;
import com.mivira.skysay.entity.FriendInfo;
import com.mivira.skysay.utils.image.ImageHelper;
import com.mivira.spi.util.Callback;

class MeCodeUserInfoCallback implements Callback {

    final MeCodeActivity codeActivity;

    MeCodeUserInfoCallback(MeCodeActivity activity) {
        codeActivity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        // The payload must be a UserEntity; any other type throws ClassCastException here.
        showUserInfo((UserEntity) data);
    }

    @Override
    public void onFailure(Throwable throwable) {
        // Nothing
    }

    /**
     * Sets the nickname, then the sex icon, then loads the photo into the icon view through
     * ImageHelper using the friend contact type.
     */
    public void showUserInfo(UserEntity data) {
        codeActivity.nameView.setText(data.getNickName());
        String sexData = data.getSex();
        // An empty or null sex value leaves the sex icon untouched. Any non-empty value that does
        // not equal the localized girl string shows the man icon.
        if (!TextUtils.isEmpty(sexData)) {
            if (codeActivity.getString(R.string.friend_sex_girl).equals(sexData)) {
                codeActivity.sexView.setImageResource(R.drawable.info_women);
            } else {
                codeActivity.sexView.setImageResource(R.drawable.info_man);
            }
        }
        ImageHelper.display(FriendInfo.CONTACTS_TYPE.TYPE_FRIEND, data.getPhoto(), codeActivity.iconView);
    }
}
