package com.mivira.skysay.ui.activity;

import android.view.View;

class ContactsShowMenuClickListener implements View.OnClickListener {

    final ContactsActivity activity;

    ContactsShowMenuClickListener(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Shows searchPopup. This listener changes no list state itself.
        activity.searchPopup.show();
    }
}
