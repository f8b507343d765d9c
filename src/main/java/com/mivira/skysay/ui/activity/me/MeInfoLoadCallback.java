/*
 * Fills the profile screen from a loaded UserEntity: nickname, signature, a shortened card number,
 * room and mobile phone, sex buttons, an age and constellation line, city, hobby and photo. Empty
 * text fields fall back to the not-filled string, except the two phones, which show blank. The
 * entity is then kept on the screen as activity.entity. A failed load is only logged.
 */
package com.mivira.skysay.ui.activity.me;

import android.content.res.Resources;
import android.text.TextUtils;

import com.mivira.appservice.entity.UserEntity;
import com.mivira.appservice.util.UserNames;
import com.mivira.skysay.R;
import com.mivira.skysay.entity.FriendInfo;
import com.mivira.skysay.utils.image.ImageHelper;
import com.mivira.skysay.utils.log.LogUtil;
import com.mivira.spi.util.Callback;

/**
 * 显示用户信息的请求回调。
 */
class MeInfoLoadCallback implements Callback {
    final MeInfoActivity activity;

    MeInfoLoadCallback(MeInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {
        fillInfo((UserEntity) object);
    }

    @Override
    public void onFailure(Throwable e) {
        LogUtil.d("MSG", e.getMessage());
    }

    /**
     * 显示用户的头像、昵称、电话号码等信息
     * @param entity 要显示的用户数据
     */
    public void fillInfo(UserEntity entity) {
        Resources resources = activity.getResources();

        activity.nickView.setText(entity.getNickName());
        // The raw signature is stored on the screen, so signText stays empty instead of holding
        // the placeholder shown in the view.
        activity.signText = entity.getSignature();
        activity.signView.setText(TextUtils.isEmpty(activity.signText) ? resources.getString(R.string.me_not_filled) : activity.signText);

        String card;
        if (TextUtils.isEmpty(entity.getBoatcard())) {
            card = UserNames.stripDomain(entity.getLoginname());
        } else {
            card = entity.getBoatcard().substring(2);
        }
        // A 10-character value keeps characters 2 to 9, so "AB12345678" shows "12345678". A value
        // of any other length is shown in full.
        String cardText = (card.length() == 10 ? card.substring(2, 10) : card);
        activity.cardView.setText(cardText);
        activity.roomView.setText(TextUtils.isEmpty(entity.getRoomtelephone()) ? "" : entity.getRoomtelephone());
        activity.phoneView.setText(TextUtils.isEmpty(entity.getPhone()) ? "" : entity.getPhone());

        String sex = entity.getSex();
        // An empty sex, or any value other than "2", selects boyBtn; only "2" selects girlBtn.
        // Neither branch clears the other button.
        if (TextUtils.isEmpty(sex)) {
            activity.boyBtn.setSelected(true);
        } else {
            if ("2".equals(sex)) {
                activity.girlBtn.setSelected(true);
            } else {
                activity.boyBtn.setSelected(true);
            }
        }

        // Age 25 with constellation X gives "25" + suffix + "&X". With no age, the constellation
        // alone replaces the placeholder.
        String string = resources.getString(R.string.me_not_filled);
        if (entity.getAge() != null) {
            string = entity.getAge() + activity.getString(R.string.me_info_age_of);
            if (!TextUtils.isEmpty(entity.getConstellation())) {
                string += ("&" + entity.getConstellation());
            }
        } else {
            if (!TextUtils.isEmpty(entity.getConstellation())) {
                string = entity.getConstellation();
            }
        }
        activity.ageView.setText(string);
        activity.cityView.setText(TextUtils.isEmpty(entity.getCity()) ?
                resources.getString(R.string.me_not_filled) : entity.getCity());
        activity.likeView.setText(TextUtils.isEmpty(entity.getHobby()) ?
                resources.getString(R.string.me_not_filled) : entity.getHobby());
        activity.entity = entity;

        // With no photo, the icon view is left as it was.
        if (!TextUtils.isEmpty(entity.getPhoto())) {
            ImageHelper.display(FriendInfo.CONTACTS_TYPE.TYPE_FRIEND, entity.getPhoto(), activity.iconView);
        }
    }
}
