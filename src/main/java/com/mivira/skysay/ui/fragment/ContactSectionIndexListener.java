/*
 * Jumps the contact list to the section picked on the side index.
 */
package com.mivira.skysay.ui.fragment;

import android.text.TextUtils;

import com.mivira.skysay.ui.widget.ValueCallback;

class ContactSectionIndexListener implements ValueCallback {
    final ContactFragment contactFragment;

    ContactSectionIndexListener(ContactFragment contactFragment) {
        this.contactFragment = contactFragment;
    }

    @Override
    public void onValue(String s) {
        // Null or empty values are ignored; only the first character is used as the section key.
        if (!TextUtils.isEmpty(s)) {
            try {
                int position = contactFragment.contactsAdapter.getPositionForSection(s.charAt(0));
                // Header views sit above the adapter rows, so their count is added; for example,
                // section start 4 with one header selects list row 5. Any exception here, such as
                // a null adapter, is only printed.
                contactFragment.listView.setSelection(position + contactFragment.listView.getHeaderViewsCount());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
