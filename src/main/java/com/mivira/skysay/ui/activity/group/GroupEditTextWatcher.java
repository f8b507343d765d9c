/*
 * Text watcher tied to GroupEditActivity. Only afterTextChanged acts, writing the current length
 * over a fixed 30 into sizeView, so the counter changes once per edit with the final text.
 */
package com.mivira.skysay.ui.activity.group;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the intro counter ("12/30") in step with the text.
 */
class GroupEditTextWatcher implements TextWatcher {
    final GroupEditActivity activity;

    GroupEditTextWatcher(GroupEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        activity.sizeView.setText(s.length() + "/30");
    }
}
