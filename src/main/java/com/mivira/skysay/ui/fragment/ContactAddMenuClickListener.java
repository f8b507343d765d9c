package com.mivira.skysay.ui.fragment;

import android.view.View;

/**
 * Click handler that calls show on the fragment's searchPopup.
 */
class ContactAddMenuClickListener implements View.OnClickListener {
    final ContactFragment contactFragment;

    ContactAddMenuClickListener(ContactFragment contactFragment) {
        this.contactFragment = contactFragment;
    }

    @Override
    public void onClick(View view) {
        contactFragment.searchPopup.show(); 
    }
}
