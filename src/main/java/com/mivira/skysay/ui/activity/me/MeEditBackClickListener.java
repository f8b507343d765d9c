/*
 * Hides the soft keyboard and then finishes the edit screen when the back view is clicked.
 */
package com.mivira.skysay.ui.activity.me;

import android.view.View;

import com.mivira.skysay.utils.KeyboardUtils;

class MeEditBackClickListener implements View.OnClickListener {

    final MeEditActivity editActivity;

    MeEditBackClickListener(MeEditActivity activity) {
        editActivity = activity;
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden before finish so that it does not stay open over the screen
        // underneath.
        KeyboardUtils.hideKeyboard(editActivity);
        editActivity.finish();
    }
}
