/*
 * Click handler that opens the new-friends screen, starting it from the contacts activity.
 */
package com.mivira.skysay.ui.activity;

import android.view.View;

import com.mivira.skysay.ui.activity.friend.FriendNewActivity;

class ContactsNewFriendClickListener implements View.OnClickListener {

    final ContactsActivity activity;

    ContactsNewFriendClickListener(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FriendNewActivity.start(activity);
    }
}
