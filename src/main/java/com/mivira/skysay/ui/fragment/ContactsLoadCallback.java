/*
 * Receives the result of the contact load and binds it to ContactFragment's list view.
 */
package com.mivira.skysay.ui.fragment;

import com.mivira.skysay.entity.FriendInfo;
import com.mivira.skysay.ui.activity.friend.data.GroupedListViewData;
import com.mivira.skysay.ui.adapter.ContactsAdapter;
import com.mivira.spi.util.Callback;

class ContactsLoadCallback implements Callback {
    final ContactFragment contactFragment;

    ContactsLoadCallback(final ContactFragment contactFragment) {
        this.contactFragment = contactFragment;
    }

    @Override
    public void onSuccess(Object data) {
        showContacts((GroupedListViewData) data);
    }

    @Override
    public void onFailure(Throwable e) {
        // On failure only the progress indicator is hidden; the existing list and data stay as
        // they were.
        contactFragment.hideProgress();
    }

    public void showContacts(GroupedListViewData<FriendInfo> data) {
        contactFragment.hideProgress();

        // The field is replaced even with null, but a null result leaves the adapter and list
        // unchanged.
        contactFragment.groupedData = data;

        if (contactFragment.groupedData != null) {
            // The first result creates the adapter and attaches it if listView exists. Later
            // results only hand the new data to the existing adapter, so a listView created after
            // the adapter is not bound here.
            if (contactFragment.contactsAdapter == null) {
                contactFragment.contactsAdapter = new ContactsAdapter(contactFragment.getActivity(),
                        contactFragment.groupedData);

                if (contactFragment.listView != null) {
                    contactFragment.listView.setAdapter(contactFragment.contactsAdapter);
                }
            } else {
                contactFragment.contactsAdapter.setGroupedData(contactFragment.groupedData);
            }
        }
    }
}
