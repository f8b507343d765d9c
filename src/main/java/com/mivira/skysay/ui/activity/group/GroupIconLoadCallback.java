/*
 * Shows a loaded group icon file in the icon view of the group info create activity on success, or
 * shows a failure toast on error.
 */
package com.mivira.skysay.ui.activity.group;

import com.mivira.skysay.R;
import com.mivira.skysay.utils.ToastUtils;
import com.mivira.skysay.utils.image.ImageHelper;
import com.mivira.spi.util.Callback;

import java.io.File;

class GroupIconLoadCallback implements Callback {

    final GroupInfoCreateActivity activity;

    GroupIconLoadCallback(GroupInfoCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        // The result must be a File, because any other type makes this cast throw a
        // ClassCastException.
        final File icon = (File) result;
        showIcon(icon);
    }

    @Override
    public void onFailure(Throwable t) {
        // 上传图标失败
        ToastUtils.show(R.string.group_up_icon_failure);
    }

    public void showIcon(File icon) {
        ImageHelper.displayFile(icon, activity.iconView);
    }
}
