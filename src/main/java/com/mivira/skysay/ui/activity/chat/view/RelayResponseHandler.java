/*
 * Records a relayed message after the relay request succeeds. The time comes from parsing the
 * response body and is passed to the archiver with false. Parse or record failures are printed and
 * swallowed, and a failed request records nothing.
 */
package com.mivira.skysay.ui.activity.chat.view;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mivira.appservice.log.MessageArchiver;
import com.mivira.spi.messaging.message.ChatMessage;

import org.apache.http.Header;

/**
 * 转发消息的请求回调，成功时解析响应并记录消息。
 */
class RelayResponseHandler extends AsyncHttpResponseHandler {
    final RelayTargetsActivity activity;
    final MessageArchiver saver;
    final ChatMessage message;

    RelayResponseHandler(RelayTargetsActivity activity, MessageArchiver saver,
                         ChatMessage message) {
        this.activity = activity;
        this.saver = saver;
        this.message = message;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            // 记录消息
            saver.recordMessage(message, RelayTargetsActivity.parseSystemTime(responseBody), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // NOOP
    }
}
