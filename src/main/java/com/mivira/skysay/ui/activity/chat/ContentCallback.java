/*
 * Forwards a loaded message content to the activity's showImage. The value is cast to V without a
 * check, and a failure is ignored, so nothing is shown.
 */
package com.mivira.skysay.ui.activity.chat;

import com.mivira.spi.messaging.message.content.MessageContent;
import com.mivira.spi.util.Callback;

/**
 * @param <V> 消息内容类型
 */
class ContentCallback<V extends MessageContent> implements Callback {
    final ChatActivityMessage activity;

    ContentCallback(ChatActivityMessage activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object value) {
        showContent((V) value);
    }

    @Override
    public void onFailure(Throwable e) {}

    public void showContent(V message) {
        this.activity.showImage(message);
    }
}
