/*
 * Closes the about screen when the attached view is clicked, by finishing the activity passed in
 * at construction.
 */
package com.mivira.skysay.ui.activity.me;

import android.view.View;

/**
 * Holds the about activity so that the click can finish it without needing any other lookup.
 */
class MeAboutCloseClickListener implements View.OnClickListener {

    final MeAboutActivity aboutActivity;

    MeAboutCloseClickListener(MeAboutActivity activity) {
        aboutActivity = activity;
    }

    @Override
    public void onClick(View view) {
        aboutActivity.finish();
    }
}
