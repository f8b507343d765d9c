/*
 * Click handler that finishes the group face activity it holds, closing that screen.
 */
package com.mivira.skysay.ui.activity.group;

import android.view.View;

class GroupFaceCloseListener implements View.OnClickListener {

    final GroupFaceActivity activity;

    GroupFaceCloseListener(GroupFaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
