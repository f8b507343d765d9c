/*
 * Empties both the nickname and phone input fields of the edit activity when the clear view is
 * clicked.
 */
package com.mivira.skysay.ui.activity.me;

import android.view.View;

class MeEditClearClickListener implements View.OnClickListener {

    final MeEditActivity editActivity;

    MeEditClearClickListener(MeEditActivity activity) {
        editActivity = activity;
    }

    @Override
    public void onClick(View view) {
        // Both fields are cleared together whichever one is currently being edited, and nothing is
        // saved.
        editActivity.nickView.setText("");
        editActivity.phoneView.setText("");
    }
}
