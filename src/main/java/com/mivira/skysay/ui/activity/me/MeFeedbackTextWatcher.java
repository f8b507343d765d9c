/*
 * Text watcher tied to MeFeedbackActivity. Only afterTextChanged acts, writing the current length
 * over a fixed 100 into count, so the counter changes once per edit with the final text.
 */
package com.mivira.skysay.ui.activity.me;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the feedback counter ("12/100") in step with the text.
 */
class MeFeedbackTextWatcher implements TextWatcher {
    final MeFeedbackActivity activity;

    MeFeedbackTextWatcher(MeFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        activity.count.setText(s.length() + "/100");
    }
}
