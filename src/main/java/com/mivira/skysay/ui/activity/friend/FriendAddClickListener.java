/*
 * Click listener that keeps a reference to the add-friend screen and hands any click on its view
 * to that screen's backToMain.
 */
package com.mivira.skysay.ui.activity.friend;

import android.view.View;

class FriendAddClickListener implements View.OnClickListener {
    final FriendAddActivity activity;

    FriendAddClickListener(FriendAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.backToMain();
    }
}
