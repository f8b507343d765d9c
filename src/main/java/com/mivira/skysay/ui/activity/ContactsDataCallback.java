/*
 * Takes the result of an asynchronous contacts load and shows it in the activity's list. The first
 * result creates the adapter and later results reuse it. The progress indicator is dismissed
 * whether the load succeeds or fails.
 */
package com.mivira.skysay.ui.activity;

import com.mivira.skysay.entity.FriendInfo;
import com.mivira.skysay.ui.activity.friend.data.GroupedListViewData;
import com.mivira.skysay.ui.adapter.ContactsAdapter;
import com.mivira.spi.util.Callback;

class ContactsDataCallback implements Callback<GroupedListViewData<FriendInfo>> {

    final ContactsActivity activity;

    ContactsDataCallback(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(GroupedListViewData<FriendInfo> result) {
        onContactsLoaded(result);
    }

    @Override
    public void onFailure(Throwable e) {
        activity.dismissProgress();
    }

    public void onContactsLoaded(GroupedListViewData<FriendInfo> result) {
        // Only the first result builds an adapter and attaches it to the list; later results just
        // swap in the new grouped data.
        if (activity.adapter == null) {
            activity.adapter = new ContactsAdapter(activity, result);
            activity.listView.setAdapter(activity.adapter);
        } else {
            activity.adapter.setGroupedData(result);
        }
        activity.dismissProgress();
    }
}
