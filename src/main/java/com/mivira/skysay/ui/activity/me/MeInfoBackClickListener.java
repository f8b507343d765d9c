/*
 * Closes the info screen by finishing the activity given to the constructor when the back view is
 * clicked.
 */
package com.mivira.skysay.ui.activity.me;

import android.view.View;

class MeInfoBackClickListener implements View.OnClickListener {

    final MeInfoActivity infoActivity;

    MeInfoBackClickListener(MeInfoActivity activity) {
        infoActivity = activity;
    }

    @Override
    public void onClick(View view) {
        infoActivity.finish();
    }
}
