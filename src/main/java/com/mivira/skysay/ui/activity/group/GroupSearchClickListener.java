/*
 * Calls returnToMain on the search activity when the view is clicked, leaving the navigation to
 * that method.
 */
package com.mivira.skysay.ui.activity.group;

import android.view.View;

class GroupSearchClickListener implements View.OnClickListener {

    final GroupSearchActivity activity;

    GroupSearchClickListener(GroupSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.returnToMain();
    }
}
