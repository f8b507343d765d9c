/*
 * Holds the new-friends page it was built with and finishes it on any click, whichever view fired.
 */
package com.mivira.skysay.ui.activity.friend;

import android.view.View;

/**
 * Closes the new-friends page.
 */
class FriendNewCloseListener implements View.OnClickListener {
    final FriendNewActivity activity;

    FriendNewCloseListener(FriendNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
