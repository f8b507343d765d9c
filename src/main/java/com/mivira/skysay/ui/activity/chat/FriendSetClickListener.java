/*
 * Opens the friend settings screen for the chat partner with their login name and nickname, taken
 * from the entity bound by UserEntityCallback. If none has been bound, a toast is shown instead.
 */
package com.mivira.skysay.ui.activity.chat;

import android.view.View;

import com.mivira.skysay.R;
import com.mivira.skysay.ui.activity.friend.FriendSetActivity;
import com.mivira.skysay.utils.ToastUtils;

class FriendSetClickListener implements View.OnClickListener {
    final UserChatActivity activity;

    FriendSetClickListener(UserChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.entity != null) {
            FriendSetActivity.start(activity, activity.entity.getLoginname(), activity.entity.getNickName(), true);
        } else {
            ToastUtils.show(R.string.me_info_failure);
        }
    }
}
