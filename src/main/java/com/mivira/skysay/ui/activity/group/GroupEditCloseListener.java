/*
 * Hides the soft keyboard and then finishes the group edit activity, closing the page without
 * saving anything.
 */
package com.mivira.skysay.ui.activity.group;

import android.view.View;

import com.mivira.skysay.utils.KeyboardUtils;

class GroupEditCloseListener implements View.OnClickListener {

    final GroupEditActivity activity;

    GroupEditCloseListener(GroupEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        KeyboardUtils.hideKeyboard(activity);
        activity.finish();
    }
}
