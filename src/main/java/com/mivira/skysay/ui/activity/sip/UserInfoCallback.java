/*
 * Fills the caller's name and picture when the asynchronous user lookup ends; a failed lookup or a
 * null user shows the id without its domain.
 */
package com.mivira.skysay.ui.activity.sip;

import android.text.TextUtils;

import com.mivira.appservice.entity.UserEntity;
import com.mivira.appservice.util.UserNames;
import com.mivira.skysay.entity.FriendInfo.CONTACTS_TYPE;
import com.mivira.skysay.utils.image.ImageHelper;
import com.mivira.spi.util.Callback;

class UserInfoCallback implements Callback {

	final SipCallingActivity activity;
	final String phone;

	UserInfoCallback(SipCallingActivity activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public void onSuccess(Object obj) {
		// Assumes the result is a UserEntity; any other type throws ClassCastException.
		UserEntity bean = (UserEntity) obj;
		bindUser(bean);
	}

	@Override
	public void onFailure(Throwable e) {
        activity.nameView.setText(UserNames.stripDomain(phone));
    }

	public void bindUser(UserEntity bean) {
		if (bean == null) {
			activity.nameView.setText(UserNames.stripDomain(phone));
		} else {
			// A null or empty remark falls back to the nickname; the photo is loaded as a friend
			// contact image in both cases.
			String name = bean.getRemark();
			activity.nameView.setText(TextUtils.isEmpty(name) ? bean.getNickName() : name);

			String photo = bean.getPhoto();
			ImageHelper.display(CONTACTS_TYPE.TYPE_FRIEND, photo, activity.iconView);
		}
	}
}
