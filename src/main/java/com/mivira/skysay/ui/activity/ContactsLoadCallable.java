/*
 * Callable wrapper that returns whatever the contacts activity's own loadContacts produces. It
 * lets that load be submitted as a task that yields grouped friend data.
 */
package com.mivira.skysay.ui.activity;

import com.mivira.skysay.entity.FriendInfo;
import com.mivira.skysay.ui.activity.friend.data.GroupedListViewData;

import java.util.concurrent.Callable;

class ContactsLoadCallable implements Callable<GroupedListViewData<FriendInfo>> {

    final ContactsActivity activity;

    ContactsLoadCallable(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public GroupedListViewData<FriendInfo> call() throws Exception {
        return loadContacts();
    }

    public GroupedListViewData<FriendInfo> loadContacts() throws Exception {
        return activity.loadContacts();
    }
}
