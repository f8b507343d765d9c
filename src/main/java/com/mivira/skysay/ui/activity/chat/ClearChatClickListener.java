/*
 * Leaves the chat in a fixed order: deactivate the conversation, hide the keyboard, save the
 * temporary message, drop pending resends by swapping in an empty map, upload the chat logs, and
 * finish the activity last, after the steps that still use it.
 */
package com.mivira.skysay.ui.activity.chat;

import android.view.View;

import com.mivira.skysay.utils.KeyboardUtils;
import com.mivira.skysay.utils.LogUploader;

import java.util.concurrent.ConcurrentHashMap;

class ClearChatClickListener implements View.OnClickListener {
    final ChatActivityMessage activity;

    ClearChatClickListener(ChatActivityMessage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.deactivateConversation();

        KeyboardUtils.hideKeyboard(activity);
        activity.saveTempMessage();
        activity.resendLines = new ConcurrentHashMap<>();

        LogUploader.uploadChatMessageLogs(activity.TAG);

        activity.finish();
    }
}
