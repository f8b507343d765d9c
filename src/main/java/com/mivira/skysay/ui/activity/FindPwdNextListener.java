/*
 * Click handler that hides the soft keyboard for the password recovery activity and then finishes
 * that activity.
 */
package com.mivira.skysay.ui.activity;

import android.view.View;

import com.mivira.skysay.utils.KeyboardUtils;

class FindPwdNextListener implements View.OnClickListener {

    final FindPwdActivity findPwdActivity;

    FindPwdNextListener(FindPwdActivity activity) {
        findPwdActivity = activity;
    }

    public void onClick(View v) {
        KeyboardUtils.hideKeyboard(findPwdActivity);
        findPwdActivity.finish();
    }
}
