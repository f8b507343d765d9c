/*
 * Holds the date and text views of one notification row.
 */
package com.mivira.skysay.ui.activity.chat.view;

import android.widget.TextView;

class NotificationHolder extends ItemHolder {

    final NotificationView outer;

    TextView dateText;
    TextView contentText;

    NotificationHolder(NotificationView outer) {
        super(outer);
        this.outer = outer;
    }
}
