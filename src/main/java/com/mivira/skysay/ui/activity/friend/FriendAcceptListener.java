package com.mivira.skysay.ui.activity.friend;

import android.content.DialogInterface;

import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.utils.ToastUtils;

/**
 * Confirms taking the user out of the black list, then goes on to the friend request page that
 * the add button leads to.
 */
class FriendAcceptListener implements DialogInterface.OnClickListener {
    final FriendInfoActivity activity;
    final String loginName;

    FriendAcceptListener(FriendInfoActivity activity, String loginName) {
        this.activity = activity;
        this.loginName = loginName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            ((BaseApp) activity.getApplication()).getUserContext().getContactModule()
                    .setBlocked(loginName, false);
        } catch (Exception e) {
            ToastUtils.show(R.string.modify_failure_error);
            return;
        }
        FriendValidateActivity.start(activity, loginName);
    }
}
