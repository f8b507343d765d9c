/*
 * Cancel button of the edit screen: hides the soft keyboard, then finishes the screen without
 * sending anything.
 */
package com.mivira.skysay.ui.activity.me;

import android.view.View;

import com.mivira.skysay.utils.KeyboardUtils;

/**
 * 修改界面的取消按钮回调。
 */
class ModifySetCancelListener implements View.OnClickListener {
    final MeModifySet set;

    ModifySetCancelListener(MeModifySet set) {
        this.set = set;
    }

    @Override
    public void onClick(View v) {
        KeyboardUtils.hideKeyboard(set);
        set.finish();
    }
}
