/*
 * Saves the group description by hiding the keyboard, copying the intro field's text into the
 * activity's group info, and then passing that object to saveGroupInfo.
 */
package com.mivira.skysay.ui.activity.group;

import android.view.View;

import com.mivira.skysay.utils.KeyboardUtils;

class GroupEditIntroListener implements View.OnClickListener {

    final GroupEditActivity activity;

    GroupEditIntroListener(GroupEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        KeyboardUtils.hideKeyboard(activity);
        activity.groupInfo.setDescription(activity.introView.getText().toString());
        activity.saveGroupInfo(activity.groupInfo);
    }
}
