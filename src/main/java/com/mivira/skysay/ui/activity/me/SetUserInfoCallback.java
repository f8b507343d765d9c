/*
 * Fills the settings screen from a loaded UserEntity: stores it as activity.user and sets three
 * toggle buttons from its flags. A null entity shows a load-failure toast, and a failed load is
 * only logged.
 */
package com.mivira.skysay.ui.activity.me;

import com.mivira.appservice.entity.UserEntity;
import com.mivira.skysay.R;
import com.mivira.skysay.utils.ToastUtils;
import com.mivira.skysay.utils.log.LogUtil;
import com.mivira.spi.util.Callback;

/**
 * 初始化显示用户的页面，并显示数据。
 */
class SetUserInfoCallback implements Callback {
    final MeSetActivity activity;

    SetUserInfoCallback(MeSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {
        fillSettings((UserEntity) object);
    }

    @Override
    public void onFailure(Throwable e) {
        LogUtil.d("MSG", e.getMessage());
    }

    /**
     * 填充各个数据
     * @param userEntity 用户对象
     */
    public void fillSettings(UserEntity userEntity) {
        if (userEntity == null) {
            ToastUtils.show(R.string.load_failure_error);
        } else {
            activity.user = userEntity;
            // For both search flags, 0 means unselected and any other value means selected.
            if (userEntity.getCansearch() == 0) {
                activity.searchBtn.setSelected(false);
            } else {
                activity.searchBtn.setSelected(true);
            }
            if (userEntity.getCansearchbyphone() == 0) {
                activity.searchPhoneBtn.setSelected(false);
            } else {
                activity.searchPhoneBtn.setSelected(true);
            }
            // The room flag is inverted: 0 selects roomBtn and any other value clears it, so the
            // button is on when the room phone is not hidden.
            if (userEntity.getHideroomtelephone() == 0) {
                activity.roomBtn.setSelected(true);
            } else {
                activity.roomBtn.setSelected(false);
            }
        }
    }
}
