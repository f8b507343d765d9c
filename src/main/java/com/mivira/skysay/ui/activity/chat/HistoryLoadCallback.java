/*
 * Receives the locally loaded history lines and puts them at the top of the chat list, first
 * creating the adapter over the activity's messageLines if there is none. A failure is ignored,
 * and a null or empty result changes nothing.
 */
package com.mivira.skysay.ui.activity.chat;

import android.widget.AbsListView;

import com.mivira.skysay.ui.activity.chat.view.ChatMessageAdapter;
import com.mivira.skysay.ui.activity.chat.view.ViewMessageLine;
import com.mivira.skysay.utils.log.LogUtil;
import com.mivira.spi.util.Callback;

import java.util.List;

/**
 * 本地历史消息读取后回调函数
 */
class HistoryLoadCallback implements Callback {
    final ChatActivityMessage activity;

    HistoryLoadCallback(ChatActivityMessage activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object value) {
        showHistoryMessages((List<ViewMessageLine>) value);
    }

    @Override
    public void onFailure(Throwable e) {}

    /**
     * 载入查询聊天记录
     *
     * @param viewLines 聊天记录
     */
    public void showHistoryMessages(List<ViewMessageLine> viewLines) {
        if ((viewLines != null) && (viewLines.size() > 0)) {
            // The history goes above any lines added while it was loading.
            if (this.activity.chatAdapter == null) {
                this.activity.chatAdapter = new ChatMessageAdapter(this.activity, this.activity.messageLines);
                this.activity.listView.setAdapter(this.activity.chatAdapter);
            }
            // Inserting at index 0 keeps existing lines in order below the history. The list then
            // returns to always-scroll so that later lines follow to the bottom.
            this.activity.chatAdapter.insertLines(0, viewLines);
            this.activity.listView.setSelection(130);

            LogUtil.d(this.activity.TAG, "loadHistoryMessage() lines = " + viewLines.size());

            this.activity.listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        }
    }
}
