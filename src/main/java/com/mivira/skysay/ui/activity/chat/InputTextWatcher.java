/*
 * In one-to-one chats only, updates the send button after each edit. Text that is non-empty after
 * trimming calls toggleSendButton(false), while empty or blank text such as "  " calls
 * toggleSendButton(true); group chats skip this.
 */
package com.mivira.skysay.ui.activity.chat;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class InputTextWatcher implements TextWatcher {
    final ChatBottomView view;

    InputTextWatcher(ChatBottomView view) {
        this.view = view;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        if (!view.isGroup) {
            if (!TextUtils.isEmpty(view.messageInput.getText().toString().trim()))
                view.toggleSendButton(false);
            else
                view.toggleSendButton(true);
        }
    }
}
