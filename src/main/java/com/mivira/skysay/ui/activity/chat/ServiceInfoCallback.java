/*
 * Fills the service settings screen with a service account's details when they arrive. A null
 * result shows a load-failure toast. Otherwise the nickname goes to the name view and title bar,
 * the signature to the intro view, and the photo to the icon using the office contact type.
 * Failures are ignored, which leaves the name passed by intent on screen.
 */
package com.mivira.skysay.ui.activity.chat;

import com.mivira.appservice.entity.UserEntity;
import com.mivira.skysay.R;
import com.mivira.skysay.entity.FriendInfo;
import com.mivira.skysay.utils.ToastUtils;
import com.mivira.skysay.utils.image.ImageHelper;
import com.mivira.spi.util.Callback;

class ServiceInfoCallback implements Callback<UserEntity> {
    final ServiceSetActivity activity;

    ServiceInfoCallback(ServiceSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(UserEntity result) {
        showServiceInfo(result);
    }

    @Override
    public void onFailure(Throwable e) {
    }

    public void showServiceInfo(UserEntity entity) {
        if (entity == null) {
            ToastUtils.show(R.string.load_failure_error);
        } else {
            activity.nameView.setText(entity.getNickName());
            activity.introView.setText(entity.getSignature());
            activity.getTitleBar().setTitle(entity.getNickName());
            ImageHelper.display(FriendInfo.CONTACTS_TYPE.TYPE_OFFICE, entity.getPhoto(), activity.iconView);
        }
    }
}
