/*
 * On success, shows the image at the delivered local path in the info screen's icon view, using
 * the friend contact type. Failures are silently ignored.
 */
package com.mivira.skysay.ui.activity.me;

import com.mivira.skysay.entity.FriendInfo;
import com.mivira.skysay.utils.image.ImageHelper;
import com.mivira.spi.util.Callback;

/**
 * 头像加载显示的回调。
 */
class IconLoadCallback implements Callback {
    final MeInfoActivity activity;

    IconLoadCallback(MeInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {
        // The payload must be a String; any other type throws ClassCastException here.
        showIcon((String) object);
    }

    @Override
    public void onFailure(Throwable e) {
    }

    /**
     * 显示头像
     * @param localPath 本地图片路径
     */
    public void showIcon(String localPath) {
        ImageHelper.display(FriendInfo.CONTACTS_TYPE.TYPE_FRIEND, localPath, activity.iconView);
    }
}
