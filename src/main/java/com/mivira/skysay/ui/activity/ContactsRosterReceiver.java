/*
 * Broadcast receiver that checks the intent action. A history-deletion action triggers a contacts
 * reload, a roster-change action refreshes the new-friend badge, and any other action is ignored.
 */
package com.mivira.skysay.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ContactsRosterReceiver extends BroadcastReceiver {

    final ContactsActivity activity;

    ContactsRosterReceiver(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.mivira.skysay.delete.history.message".equals(intent.getAction())) {
            activity.loadContacts();
        } else if ("com.mivira.com.ROSTER_CHANGED".equals(intent.getAction())) {
            activity.updateNewFriendBadge();
        }
    }
}
