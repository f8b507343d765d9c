/*
 * Hides the soft keyboard and then finishes the feedback screen when its back view is clicked.
 */
package com.mivira.skysay.ui.activity.me;

import android.view.View;

import com.mivira.skysay.utils.KeyboardUtils;

class MeFeedbackBackClickListener implements View.OnClickListener {

    final MeFeedbackActivity feedbackActivity;

    MeFeedbackBackClickListener(MeFeedbackActivity activity) {
        feedbackActivity = activity;
    }

    @Override
    public void onClick(View view) {
        // Hiding comes first so that the keyboard does not outlive the activity that opened it.
        KeyboardUtils.hideKeyboard(feedbackActivity);
        feedbackActivity.finish();
    }
}
