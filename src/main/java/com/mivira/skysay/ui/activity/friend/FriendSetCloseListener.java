/*
 * Holds the friend settings page it was built with and finishes it on any click, whichever view
 * fired.
 */
package com.mivira.skysay.ui.activity.friend;

import android.view.View;

/**
 * Closes the friend settings page.
 */
class FriendSetCloseListener implements View.OnClickListener {
    final FriendSetActivity activity;

    FriendSetCloseListener(FriendSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
