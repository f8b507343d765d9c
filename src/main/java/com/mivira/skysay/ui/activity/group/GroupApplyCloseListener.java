/*
 * Click handler that finishes the group apply activity it was built with, closing that screen.
 */
package com.mivira.skysay.ui.activity.group;

import android.view.View;

class GroupApplyCloseListener implements View.OnClickListener {

    final GroupApplyActivity activity;

    GroupApplyCloseListener(GroupApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
