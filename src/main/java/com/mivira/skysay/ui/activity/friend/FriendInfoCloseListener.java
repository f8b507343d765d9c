/*
 * Click listener that closes the friend info screen it holds by calling finish on it.
 */
package com.mivira.skysay.ui.activity.friend;

import android.view.View;

class FriendInfoCloseListener implements View.OnClickListener {
    final FriendInfoActivity activity;

    FriendInfoCloseListener(FriendInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
