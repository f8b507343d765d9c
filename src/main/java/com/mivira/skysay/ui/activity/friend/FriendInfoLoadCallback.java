/*
 * Receives a loaded user profile and fills the friend info screen with it: name and remark,
 * signature, hobby, sex icon, avatar and room phone. It stores the entity and avatar URL on the
 * activity, where other listeners such as the settings button read them. The room call button is
 * enabled only when the roster reports the user as a friend. A null profile or a failed load shows
 * the same info-failure toast and changes nothing on screen.
 */
package com.mivira.skysay.ui.activity.friend;

import android.text.TextUtils;
import android.view.View;

import com.mivira.appservice.entity.UserEntity;
import com.mivira.appservice.roster.RosterService;
import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.entity.FriendInfo.CONTACTS_TYPE;
import com.mivira.skysay.utils.ToastUtils;
import com.mivira.skysay.utils.image.ImageHelper;
import com.mivira.spi.util.Callback;

class FriendInfoLoadCallback implements Callback {
    final FriendInfoActivity activity;

    FriendInfoLoadCallback(FriendInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {
        // The cast assumes the loader delivers a UserEntity; a null result reaches showUserInfo
        // and is handled there.
        showUserInfo((UserEntity)object);
    }

    @Override
    public void onFailure(Throwable error) {
        ToastUtils.show(R.string.me_info_failure);
    }

    public void showUserInfo(UserEntity entity) {
        if (entity == null) {
            ToastUtils.show(R.string.me_info_failure);
        } else {
            // Stored before any view is filled so that later steps, and listeners such as the
            // settings button, read the same profile.
            activity.entity = entity;

            // With a remark, the remark becomes the main name and the nickname goes in the
            // secondary line through the friend_nick_prefix format; without one, the nickname is
            // the main name and the secondary line is hidden.
            if(TextUtils.isEmpty(activity.entity.getRemark())){
                activity.nameView.setText(entity.getNickName());
                activity.remarkNameView.setVisibility(View.GONE);
            } else{
                activity.nameView.setText(activity.entity.getRemark());
                activity.remarkNameView.setText(String.format(activity.getString(R.string.friend_nick_prefix),activity.entity.getNickName()));
            }

            activity.signView.setText(TextUtils.isEmpty(entity.getSignature())?"" :entity.getSignature());
            activity.likeView.setText(TextUtils.isEmpty(entity.getHobby()) ? " " :entity.getHobby());

            // Only an exact match with the friend_sex_girl string selects the female icon; an
            // empty value or any other value shows the male icon.
            if (TextUtils.isEmpty(entity.getSex())) {
                activity.sexView.setImageResource(R.drawable.info_man);
            } else if (activity.getString(R.string.friend_sex_girl).equals(entity.getSex())) {
                activity.sexView.setImageResource(R.drawable.info_women);
            } else {
                activity.sexView.setImageResource(R.drawable.info_man);
            }
            RosterService rosterService = ((BaseApp)activity.getApplication()).getUserContext().getContactModule();
            boolean hasFriend = rosterService.hasFriend(activity.entity.getLoginname(), ((BaseApp)activity.getApplication()).getUserContext());
            if (hasFriend) {
                activity.makeRoomCall.setEnabled(true);
                activity.makeRoomCall.setTextColor(activity.getResources().getColor(R.color.main_black));
            } else {
                activity.makeRoomCall.setEnabled(false);
                activity.makeRoomCall.setTextColor(activity.getResources().getColor(R.color.main_gray_trasparent));
            }
            // iconUrl changes only when the profile has a photo, so a profile without one leaves
            // the earlier value in place.
            if (!TextUtils.isEmpty(entity.getPhoto())) {
                ImageHelper.display(CONTACTS_TYPE.TYPE_FRIEND, entity.getPhoto(), activity.iconView);
                activity.iconUrl = entity.getPhoto();
            }
            activity.showRoomPhone(activity.type, activity.entity.getRoomtelephone());
        }
    }
}
