/*
 * Closes the group info screen when the attached view is clicked, by finishing the activity it was
 * built with.
 */
package com.mivira.skysay.ui.activity.group;

import android.view.View;

class BaseGroupInfoFinishListener implements View.OnClickListener {

    final BaseGroupInfoActivity activity;

    BaseGroupInfoFinishListener(BaseGroupInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
