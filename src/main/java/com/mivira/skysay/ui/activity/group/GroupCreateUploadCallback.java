/*
 * Handles the outcome of creating a group from the group create screen. When creation succeeds and
 * the activity holds a non-empty image path, it starts uploading that file as the group logo and
 * hands the outcome to GroupIconUploadCallback, which later hides the progress. With no path, it
 * hides the progress and returns to the main screen at once.
 */
package com.mivira.skysay.ui.activity.group;

import android.text.TextUtils;

import com.mivira.appservice.group.GroupHandle;
import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.ui.activity.IMMainActivity;
import com.mivira.skysay.utils.ToastUtils;
import com.mivira.spi.util.Callback;

import java.io.File;

class GroupCreateUploadCallback implements Callback {

    final GroupCreateActivity activity;

    GroupCreateUploadCallback(GroupCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        GroupHandle group = (GroupHandle) result;
        onCreateResult(group);
    }

    @Override
    public void onFailure(Throwable t) {
        activity.dismissProgress();
        // Toast, 创建群组失败
        ToastUtils.show(R.string.group_create_failure);
    }

    public void onCreateResult(GroupHandle group) {
        if (!TextUtils.isEmpty(activity.filePath)) {
            group.uploadLogo(new File(activity.filePath), true).addCallback(new GroupIconUploadCallback(this));
        } else {
            activity.dismissProgress();
            // 用户未选择图片，直接返回
            BaseApp.getInstance().getActivityStack().returnTo(IMMainActivity.class);
        }
    }
}
