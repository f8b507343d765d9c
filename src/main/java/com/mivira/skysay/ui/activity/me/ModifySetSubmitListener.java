/*
 * Confirm button of the edit screen: hides the keyboard, reads the old, new and confirmation
 * password text, and passes them to changePasswordSimple. Any exception on the way is reported
 * through onModifyFailed.
 */
package com.mivira.skysay.ui.activity.me;

import android.view.View;

import com.mivira.skysay.utils.KeyboardUtils;

/**
 * 修改界面的确认按钮回调。
 */
class ModifySetSubmitListener implements View.OnClickListener {
    final MeModifySet set;

    ModifySetSubmitListener(MeModifySet set) {
        this.set = set;
    }

    @Override
    public void onClick(View v) {
        KeyboardUtils.hideKeyboard(set);
        try {
            String prePassword = set.oldView.getText().toString();
            String newPassword = set.newView.getText().toString();
            String surePassword = set.sureView.getText().toString();

            set.changePasswordSimple(prePassword, newPassword, surePassword);
        } catch (Exception e) {
            set.onModifyFailed();
        }
    }
}
