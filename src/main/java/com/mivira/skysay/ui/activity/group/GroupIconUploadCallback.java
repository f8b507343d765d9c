/*
 * Completes the group creation flow after the logo upload started by GroupCreateUploadCallback. It
 * reaches the create activity through that callback and hides its progress in both outcomes. On
 * success it returns the activity stack to the main screen, and on failure it shows a toast and
 * leaves the screen open.
 */
package com.mivira.skysay.ui.activity.group;

import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.ui.activity.IMMainActivity;
import com.mivira.skysay.utils.ToastUtils;
import com.mivira.spi.util.Callback;

import java.io.File;

class GroupIconUploadCallback implements Callback {

    final GroupCreateUploadCallback createCallback;

    GroupIconUploadCallback(GroupCreateUploadCallback createCallback) {
        this.createCallback = createCallback;
    }

    @Override
    public void onSuccess(Object result) {
        File logoFile = (File) result;
        onIconUploaded(logoFile);
    }

    @Override
    public void onFailure(Throwable t) {
        createCallback.activity.dismissProgress();
        // 上传图标失败
        ToastUtils.show(R.string.group_up_icon_failure);
    }

    public void onIconUploaded(File logoFile) {
        createCallback.activity.dismissProgress();
        BaseApp.getInstance().getActivityStack().returnTo(IMMainActivity.class);
    }
}
