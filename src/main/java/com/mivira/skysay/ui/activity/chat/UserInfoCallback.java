/*
 * Applies the chat partner's details to UserChatActivity. It stores the entity for the call
 * buttons and titles the screen with the remark when one is set, otherwise with the nickname. A
 * null result shows a failure toast, and a failed request titles the screen with the identity
 * without its domain.
 */
package com.mivira.skysay.ui.activity.chat;

import com.mivira.appservice.entity.UserEntity;
import com.mivira.appservice.util.UserNames;
import com.mivira.skysay.R;
import com.mivira.skysay.utils.ToastUtils;
import com.mivira.spi.util.Callback;

class UserInfoCallback implements Callback<UserEntity> {
    final UserChatActivity activity;

    UserInfoCallback(UserChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(UserEntity result) {
        showUserInfo(result);
    }

    @Override
    public void onFailure(Throwable e) {
        activity.titleView.setText(UserNames.stripDomain(activity.target.getIdentity()));
    }

    public void showUserInfo(UserEntity entity) {
        // A null is stored as well, which clears any earlier entity, so both call buttons stop
        // acting until details return.
        activity.entity = entity;
        if (entity != null) {
            activity.titleView.setText(activity.entity.getNickName());
            // With nickname N and remark R the title ends as R. With a null or empty remark it
            // stays N.
            if(activity.entity.getRemark() != null && !activity.entity.getRemark().isEmpty()){
                activity.titleView.setText(activity.entity.getRemark());
            }
        } else {
            ToastUtils.show(R.string.me_info_failure);
        }
    }
}
