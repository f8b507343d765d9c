/*
 * Hides the soft keyboard before finishing the group create activity, so the keyboard is dismissed
 * together with the page.
 */
package com.mivira.skysay.ui.activity.group;

import android.view.View;

import com.mivira.skysay.utils.KeyboardUtils;

class GroupCreateCloseListener implements View.OnClickListener {

    final GroupCreateActivity activity;

    GroupCreateCloseListener(GroupCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        KeyboardUtils.hideKeyboard(activity);
        activity.finish();
    }
}
