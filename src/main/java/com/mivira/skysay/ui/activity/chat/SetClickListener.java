/*
 * Opens the service settings for the content screen's peer. It passes the title bar's current text
 * as the service name and isFinish true, so the settings' send button only closes screens.
 */
package com.mivira.skysay.ui.activity.chat;

import android.view.View;

import com.mivira.skysay.ui.widget.titlebar.TitleBar;

class SetClickListener implements View.OnClickListener {
    final ServiceContentActivity activity;
    final TitleBar titleBar;

    SetClickListener(ServiceContentActivity activity, TitleBar titleBar) {
        this.activity = activity;
        this.titleBar = titleBar;
    }

    @Override
    public void onClick(View v) {
        ServiceSetActivity.start(activity, activity.peer, titleBar.getTitleText().getText().toString(), true);
    }
}
