package com.mivira.skysay.ui.fragment;

import android.view.View;

/**
 * Click handler that calls show on the fragment's sectionAdapter.
 */
class ContactAddMenuClickListener implements View.OnClickListener {
    final ContactFragment contactFragment;

    ContactAddMenuClickListener(ContactFragment contactFragment) {
        this.contactFragment = contactFragment;
    }

    @Override
    public void onClick(View view) {
        contactFragment.sectionAdapter.show(); 
    }
}
