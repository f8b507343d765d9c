/*
 * Scrolls the contacts list to the section for the letter picked on the index bar.
 */
package com.mivira.skysay.ui.activity;

import com.mivira.skysay.ui.widget.ValueCallback;

class ContactsIndexBarListener implements ValueCallback {

    final ContactsActivity activity;

    ContactsIndexBarListener(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValue(String value) {
        // Only the first character is used. List positions count header views, so section start 5
        // with 1 header selects row 6.
        int position = activity.adapter.getPositionForSection(value.charAt(0));
        activity.listView.setSelection(position + activity.listView.getHeaderViewsCount());
    }
}
