/*
 * Pull-to-refresh for older messages: each refresh fetches the next history page, converts it to
 * lines, inserts them above the current ones and then ends the refresh indicator. Load-more does
 * nothing.
 */
package com.mivira.skysay.ui.activity.chat;

import android.widget.AbsListView;

import com.mivira.skysay.ui.activity.chat.view.ViewMessageLine;
import com.mivira.skysay.ui.widget.listview.XListViewListener;
import com.mivira.skysay.utils.log.LogUtil;

import java.util.List;

class RefreshListener implements XListViewListener {
    final ChatActivityMessage activity;

    RefreshListener(ChatActivityMessage activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Normal transcript mode keeps the list from jumping to the bottom while lines are
        // inserted at the top.
        this.activity.listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);

        if (this.activity.conversationHistory != null) {
            final List historyMessages = this.activity.conversationHistory.nextPage();

            LogUtil.d(this.activity.TAG, "onRefresh() lines = " + historyMessages.size());

            if ((historyMessages != null) && (historyMessages.size() > 0)) {
                List<ViewMessageLine> moreViewLines = this.activity.convertMoreMessages(historyMessages);

                LogUtil.d(this.activity.TAG, "onRefresh() moreViewLines = " + moreViewLines.size());

                if (this.activity.chatAdapter == null) return;

                this.activity.chatAdapter.insertLines(0, moreViewLines);
                // Selecting the number of inserted messages keeps the line that was first before
                // in view: after 20 older messages are added, position 20 is that line.
                this.activity.listView.setSelection(historyMessages.size());

                LogUtil.d(this.activity.TAG, "onRefresh() total = " + this.activity.chatAdapter.getCount());
            }

            this.activity.listView.stopRefresh();
        }
    }

    @Override
    public void onLoadMore() {}
}
