/*
 * Background job that reads the chat history through the activity's loadHistory. Its
 * List<ViewMessageLine> result is the type HistoryLoadCallback casts its value to, and any
 * exception passes to whoever runs the task.
 */
package com.mivira.skysay.ui.activity.chat;

import com.mivira.skysay.ui.activity.chat.view.ViewMessageLine;
import com.mivira.skysay.utils.log.LogUtil;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * 本地历史聊天记录读取任务
 */
class HistoryLoadTask implements Callable {
    final ChatActivityMessage activity;

    HistoryLoadTask(ChatActivityMessage activity) {
        this.activity = activity;
    }

    @Override
    public Object call() throws Exception {
        return loadMessageLines();
    }

    public List<ViewMessageLine> loadMessageLines() throws Exception {
        LogUtil.d("chat", "message! start completed()");

        return this.activity.loadHistory();
    }
}
