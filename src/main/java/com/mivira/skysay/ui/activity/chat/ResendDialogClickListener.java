/*
 * Action of the resend dialog for one line: the dialog is dismissed first, then the line and
 * position captured at construction are passed to onLineMenuClick.
 */
package com.mivira.skysay.ui.activity.chat;

import android.view.View;

import com.mivira.skysay.ui.activity.chat.view.ViewMessageLine;

class ResendDialogClickListener implements View.OnClickListener {
    final ChatActivityMessage activity;
    final ViewMessageLine line;
    final int position;

    ResendDialogClickListener(ChatActivityMessage activity, ViewMessageLine line, int position) {
        this.activity = activity;
        this.line = line;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.activity.resendDialog.dismiss();
        this.activity.onLineMenuClick(this.line, this.position);
    }
}
