package com.mivira.skysay.ui.activity.friend;

import android.view.View;

/**
 * Shows the search popup over the friend list.
 */
class FriendShipDialogListener implements View.OnClickListener {
    final FriendShipActivity activity;

    FriendShipDialogListener(FriendShipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchPopup.show();
    }
}
