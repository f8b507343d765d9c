/*
 * Wraps ContactFragment.loadContactsData as a Callable, so the contact list can be loaded by an
 * executor. The GroupedListViewData of FriendInfo comes back as the result, and exceptions pass
 * through.
 */
package com.mivira.skysay.ui.fragment;

import com.mivira.skysay.entity.FriendInfo;
import com.mivira.skysay.ui.activity.friend.data.GroupedListViewData;

import java.util.concurrent.Callable;

class ContactsLoadCallable implements Callable {
    final ContactFragment contactFragment;

    ContactsLoadCallable(final ContactFragment contactFragment) {
        this.contactFragment = contactFragment;
    }

    @Override
    public Object call() throws Exception {
        return loadContacts();
    }

    public GroupedListViewData<FriendInfo> loadContacts() throws Exception {
        return contactFragment.loadContactsData();
    }
}
