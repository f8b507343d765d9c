/*
 * Back button of the settings screen; it does nothing but finish that screen.
 */
package com.mivira.skysay.ui.activity.me;

import android.view.View;

/**
 * 设置界面的返回按钮监听。
 */
class SetBackListener implements View.OnClickListener {
    final MeSetActivity activity;

    SetBackListener(MeSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
