/*
 * Click handler tied to one FriendValidateActivity; a click only calls finish, with no friend
 * service or connection call made here.
 */
package com.mivira.skysay.ui.activity.friend;

import android.view.View;

/**
 * Leaves the validation page without sending.
 */
class FriendValidateCloseListener implements View.OnClickListener {
    final FriendValidateActivity activity;

    FriendValidateCloseListener(FriendValidateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
