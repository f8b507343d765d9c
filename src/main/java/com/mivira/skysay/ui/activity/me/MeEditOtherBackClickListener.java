/*
 * Hides the soft keyboard and then finishes the edit-other screen when its back view is clicked.
 */
package com.mivira.skysay.ui.activity.me;

import android.view.View;

import com.mivira.skysay.utils.KeyboardUtils;

class MeEditOtherBackClickListener implements View.OnClickListener {

    final MeEditOtherActivity editOtherActivity;

    MeEditOtherBackClickListener(MeEditOtherActivity activity) {
        editOtherActivity = activity;
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden first so that it does not remain visible after the activity
        // closes.
        KeyboardUtils.hideKeyboard(editOtherActivity);
        editOtherActivity.finish();
    }
}
