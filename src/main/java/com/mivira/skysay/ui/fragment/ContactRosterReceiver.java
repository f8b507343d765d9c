/*
 * Broadcast receiver for ContactFragment that turns message and roster actions into list
 * refreshes.
 */
package com.mivira.skysay.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ContactRosterReceiver extends BroadcastReceiver {
    final ContactFragment contactFragment;

    ContactRosterReceiver(final ContactFragment contactFragment) {
        this.contactFragment = contactFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Deleting or updating a history message reloads all contact data. A roster change only
        // refreshes the new friend count, and any other action is ignored.
        if ("com.mivira.skysay.delete.history.message".equals(intent.getAction()) ||
                "com.mivira.skysay.update.history.message".equals(intent.getAction())) {
            contactFragment.reloadData();
        } else {
            if ("com.mivira.com.ROSTER_CHANGED".equals(intent.getAction())) {
                contactFragment.refreshNewFriendCount();
            }
        }
    }
}
