/*
 * Click handler that opens FriendNewActivity from the contact fragment's host activity; it reads
 * nothing else from the fragment.
 */
package com.mivira.skysay.ui.fragment;

import android.view.View;

import com.mivira.skysay.ui.activity.friend.FriendNewActivity;

class ContactNewFriendClickListener implements View.OnClickListener {
    final ContactFragment contactFragment;

    ContactNewFriendClickListener(ContactFragment contactFragment) {
        this.contactFragment = contactFragment;
    }

    @Override
    public void onClick(View view) {
        FriendNewActivity.start(contactFragment.getActivity());
    }
}
