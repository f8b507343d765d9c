package com.mivira.skysay.ui.activity.friend;

import android.view.View;

/**
 * Opens the add-friend page from the new-friends title bar.
 */
class FriendNewAddListener implements View.OnClickListener {
    final FriendNewActivity activity;

    FriendNewAddListener(FriendNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FriendAddActivity.start(activity, false);
    }
}
