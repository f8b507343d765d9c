/*
 * Submit handler for FriendValidateActivity: it qualifies the loginName intent extra, stores the
 * room button's selected state as a watch permission, then sends the typed reason as the remark on
 * that user's handle and finishes only when that call returns true.
 */
package com.mivira.skysay.ui.activity.friend;

import android.view.View;

import com.mivira.appservice.util.UserNames;
import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.utils.ToastUtils;

/**
 * Sends the friend request with the typed reason, after storing whether the user may see this
 * user's room number.
 */
class FriendValidateSubmitListener implements View.OnClickListener {
    final FriendValidateActivity activity;

    FriendValidateSubmitListener(FriendValidateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String loginName = UserNames.qualifyUserName(activity.getIntent().getStringExtra("loginName"));
        try {
            activity.friendService.setWatchPermission(loginName, activity.roomBtn.isSelected());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String reason = activity.reasonView.getText().toString();
        if (((BaseApp) activity.getApplication()).getConnection().getUserHandle(loginName).setRemark(reason)) {
            activity.finish();
        } else {
            ToastUtils.show(R.string.login_net_failure);
        }
    }
}
