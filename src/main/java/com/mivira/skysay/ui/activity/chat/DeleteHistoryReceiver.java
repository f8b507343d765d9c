/*
 * Closes the open chat when its history is deleted elsewhere. For the delete-history action, the
 * "conversation" extra is parsed from JSON into a HistoryMessageEntity. Only when its target
 * equals this activity's non-null target is the conversation deactivated and the activity
 * finished; other actions are ignored.
 */
package com.mivira.skysay.ui.activity.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.mivira.skysay.entity.message.HistoryMessageEntity;

class DeleteHistoryReceiver extends BroadcastReceiver {
    final ChatActivityBase activity;

    DeleteHistoryReceiver(ChatActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if ("com.mivira.skysay.delete.history.message".equals(action)) {
            String conversation = intent.getStringExtra("conversation");
            Gson gson = new Gson();
            HistoryMessageEntity entity = gson.fromJson(conversation, HistoryMessageEntity.class);

            if ((activity.target != null) && (activity.target.equals(entity.getTarget()))) {
                activity.deactivateConversation();
                activity.finish();
            }
        }
    }
}
