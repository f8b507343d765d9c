/*
 * Click handler that opens FriendAddActivity from the contact fragment's host activity, passing
 * false as the second argument.
 */
package com.mivira.skysay.ui.fragment;

import android.view.View;

import com.mivira.skysay.ui.activity.friend.FriendAddActivity;

class ContactAddFriendClickListener implements View.OnClickListener {
    final ContactFragment contactFragment;

    ContactAddFriendClickListener(ContactFragment contactFragment) {
        this.contactFragment = contactFragment;
    }

    @Override
    public void onClick(View view) {
        FriendAddActivity.start(contactFragment.getActivity(), false);
    }
}
