/*
 * Click handler that opens the friend-adding screen from the contacts activity, passing false as
 * the second argument to its start method.
 */
package com.mivira.skysay.ui.activity;

import android.view.View;

import com.mivira.skysay.ui.activity.friend.FriendAddActivity;

class ContactsAddFriendClickListener implements View.OnClickListener {

    final ContactsActivity activity;

    ContactsAddFriendClickListener(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FriendAddActivity.start(activity, false);
    }
}
