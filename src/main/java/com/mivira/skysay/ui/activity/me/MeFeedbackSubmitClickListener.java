/*
 * Hides the soft keyboard and then asks the feedback activity to submit the entered feedback when
 * the submit view is clicked.
 */
package com.mivira.skysay.ui.activity.me;

import android.view.View;

import com.mivira.skysay.utils.KeyboardUtils;

class MeFeedbackSubmitClickListener implements View.OnClickListener {

    final MeFeedbackActivity feedbackActivity;

    MeFeedbackSubmitClickListener(MeFeedbackActivity activity) {
        feedbackActivity = activity;
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden before submitting so that a toast or a closing screen is not
        // covered by it.
        KeyboardUtils.hideKeyboard(feedbackActivity);
        feedbackActivity.submitFeedback();
    }
}
