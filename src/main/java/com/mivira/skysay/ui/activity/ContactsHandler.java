/*
 * Handler that answers any message by dismissing the activity's progress indicator and, if
 * groupedData is set, showing that data in the contacts list.
 */
package com.mivira.skysay.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.mivira.skysay.ui.adapter.ContactsAdapter;

class ContactsHandler extends Handler {

    final ContactsActivity activity;

    ContactsHandler(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dispatchMessage(Message msg) {
        // Overriding dispatchMessage rather than handleMessage makes this run after normal
        // dispatch for every message, whatever its what code.
        super.dispatchMessage(msg);
        activity.dismissProgress();
        // When groupedData is null, progress is still dismissed and the list is left unchanged.
        if (activity.groupedData != null) {
            if (activity.adapter == null) {
                activity.adapter = new ContactsAdapter(activity, activity.groupedData);
                activity.listView.setAdapter(activity.adapter);
            } else {
                activity.adapter.setGroupedData(activity.groupedData);
            }
        }
    }
}
