/*
 * Loads contacts into the activity's groupedData field and only then messages its handler, so the
 * handler reads the new data.
 */
package com.mivira.skysay.ui.activity;

class ContactsLoadRunnable implements Runnable {

    final ContactsActivity activity;

    ContactsLoadRunnable(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.groupedData = activity.loadContacts();
        activity.handler.sendEmptyMessage(1);
    }
}
