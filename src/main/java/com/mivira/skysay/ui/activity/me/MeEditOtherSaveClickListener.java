/*
 * Hides the soft keyboard and then asks the edit-other activity to save its fields when the save
 * view is clicked.
 */
package com.mivira.skysay.ui.activity.me;

import android.view.View;

import com.mivira.skysay.utils.KeyboardUtils;

class MeEditOtherSaveClickListener implements View.OnClickListener {

    final MeEditOtherActivity editOtherActivity;

    MeEditOtherSaveClickListener(MeEditOtherActivity activity) {
        editOtherActivity = activity;
    }

    @Override
    public void onClick(View view) {
        KeyboardUtils.hideKeyboard(editOtherActivity);
        // Saving and any result handling happen inside the activity's save method; this listener
        // does not finish the screen.
        editOtherActivity.save();
    }
}
