/*
 * Finishes the relay targets screen when its view is clicked.
 */
package com.mivira.skysay.ui.activity.chat.view;

import android.view.View;

/**
 * 关闭转发目标页面的监听器。
 */
class RelayCloseListener implements View.OnClickListener {
    final RelayTargetsActivity activity;

    RelayCloseListener(RelayTargetsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
