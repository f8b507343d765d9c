/*
 * Holds the page it was built with and finishes that activity on any click, whichever view fired.
 */
package com.mivira.skysay.ui.activity.friend;

import android.view.View;

/**
 * Closes the phone contacts page.
 */
class BackClickListener implements View.OnClickListener {
    final FriendPhoneActivity activity;

    BackClickListener(FriendPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
