/*
 * Keeps MessageFragment's conversation history in step with broadcasts. Each intent carries a
 * conversation as JSON in the "conversation" extra, and Gson parses it into HistoryMessageEntity.
 * The update action replaces or adds the entry and refreshes the adapter. The delete action
 * removes it from the list and from the conversation module. Malformed JSON is logged and dropped.
 */
package com.mivira.skysay.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.entity.message.HistoryMessageEntity;
import com.mivira.skysay.utils.log.LogUtil;

import java.util.ArrayList;
import java.util.Calendar;

class HistoryMessageReceiver extends BroadcastReceiver {
    final MessageFragment messageFragment;

    HistoryMessageReceiver(final MessageFragment messageFragment) {
        this.messageFragment = messageFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (messageFragment.historyList == null) {
            // Created here when missing, so a broadcast can arrive before the list was loaded.
            messageFragment.historyList = new ArrayList<>();
        }

        HistoryMessageEntity entityReceive;
        try {
            Gson gson = new Gson();
            String json = intent.getStringExtra("conversation");
            entityReceive = gson.fromJson(json, HistoryMessageEntity.class);
            if ("com.mivira.skysay.update.history.message".equals(intent.getAction())) {
                // Entries without a date are stamped with the current time, and the top flag comes
                // from the fragment's own lookup by target.
                if (entityReceive.getDate() == null) {
                    entityReceive.setDate(Calendar.getInstance().getTime());
                }
                entityReceive.setTop(messageFragment.isTop(entityReceive.getTarget()));

                // With a non-empty list, replaceHistoryEntry decides whether an existing entry
                // took the new one. If it did not, the entry is appended and the adapter is sorted
                // with the fragment's comparator; a replacement is not re-sorted.
                if (messageFragment.historyList.size() > 0 &&
                        messageFragment.replaceHistoryEntry(entityReceive)) {
                    messageFragment.adapter.setMessages(messageFragment.historyList);
                } else {
                    //add new history
                    messageFragment.historyList.add(entityReceive);
                    messageFragment.adapter.setMessages(messageFragment.historyList);
                    messageFragment.adapter.sort(messageFragment.comparator);
                }
            } else {
                if ("com.mivira.skysay.delete.history.message".equals(intent.getAction())) {
                    // Removal runs only when the list is non-empty and replaceHistoryEntry returns
                    // true. List.remove then relies on the entity's equals to find the entry.
                    if (messageFragment.historyList.size() > 0 &&
                            messageFragment.replaceHistoryEntry(entityReceive)) {
                        messageFragment.historyList.remove(entityReceive);
                        messageFragment.adapter.setMessages(messageFragment.historyList);
                        BaseApp.getInstance().getUserContext().getConversationModule()
                                .removeConversation(entityReceive.getTarget());
                    }
                }
            }
        } catch (JsonSyntaxException e) {
            LogUtil.e("MessageFragment",
                    "UpdateHistoriesReceiver - onReceive Error : " + e.getMessage());
        }
    }
}
