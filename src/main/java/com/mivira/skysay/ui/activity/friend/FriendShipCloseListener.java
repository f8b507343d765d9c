/*
 * Click handler tied to one FriendShipActivity; a click on whichever view it is set on calls
 * finish on that activity.
 */
package com.mivira.skysay.ui.activity.friend;

import android.view.View;

/**
 * Closes the friend list page.
 */
class FriendShipCloseListener implements View.OnClickListener {
    final FriendShipActivity activity;

    FriendShipCloseListener(FriendShipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
