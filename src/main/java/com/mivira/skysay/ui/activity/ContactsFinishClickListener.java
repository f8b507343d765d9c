/*
 * Click handler that closes the contacts activity by calling its finish method.
 */
package com.mivira.skysay.ui.activity;

import android.view.View;

class ContactsFinishClickListener implements View.OnClickListener {

    final ContactsActivity activity;

    ContactsFinishClickListener(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
