/*
 * Clears the group name field of the edit activity when clicked, by setting its text to an empty
 * string.
 */
package com.mivira.skysay.ui.activity.group;

import android.view.View;

class GroupEditClearListener implements View.OnClickListener {

    final GroupEditActivity activity;

    GroupEditClearListener(GroupEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.nameView.setText("");
    }
}
