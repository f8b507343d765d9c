/*
 * Opens the friend settings screen for the shown friend, passing the nickname from the loaded
 * profile, so it waits until a profile has been stored; before that, a click only shows the
 * info-failure toast.
 */
package com.mivira.skysay.ui.activity.friend;

import android.view.View;

import com.mivira.skysay.R;
import com.mivira.skysay.utils.ToastUtils;

class FriendInfoSetListener implements View.OnClickListener {
    final FriendInfoActivity activity;

    FriendInfoSetListener(FriendInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        if (activity.entity == null) {
            ToastUtils.showShortText(activity.getString(R.string.me_info_failure));
            return;
        }
        FriendSetActivity.start(activity, activity.loginName ,activity.entity.getNickName(),false);
    }
}
