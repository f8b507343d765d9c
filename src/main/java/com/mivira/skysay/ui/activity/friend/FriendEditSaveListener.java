/*
 * On save, picks the remark to store, hides the keyboard, then asks the editing screen to persist
 * it for its user name and friend id.
 */
package com.mivira.skysay.ui.activity.friend;

import android.text.TextUtils;
import android.view.View;

import com.mivira.skysay.utils.KeyboardUtils;

class FriendEditSaveListener implements View.OnClickListener {
    final FriendEditActivity activity;

    FriendEditSaveListener(FriendEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A blank field stores the friend's nickname as the remark, so clearing the text never
        // sends an empty remark.
        if (TextUtils.isEmpty(activity.editRemark.getText().toString())) {
            activity.remark = activity.friendNickname;
        } else {
            activity.remark = activity.editRemark.getText().toString();
        }
        KeyboardUtils.hideKeyboard(activity);
        activity.saveRemark(activity.userName, activity.friendId, activity.remark);
    }
}
