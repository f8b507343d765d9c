/*
 * Renders a notification message as a centred chat row with an optional time label.
 * bindHolderViews fills a NotificationHolder, and bindData sets the time and the text built by
 * ChatMessageUtils.
 */
package com.mivira.skysay.ui.activity.chat.view;

import android.view.View;
import android.widget.TextView;

import com.mivira.skysay.R;
import com.mivira.skysay.ui.activity.chat.ChatMessageUtils;
import com.mivira.skysay.utils.DateUtils;
import com.mivira.spi.messaging.message.NotificationMessage;

/**
 * 显示通知类型的消息行。
 */
public class NotificationView extends MessageLineItem<ViewMessageLine> {

    public NotificationView(ViewMessageLine messageLine) {
        super(messageLine);
    }

    @Override
    protected ItemHolder createHolder(View itemView) {
        return new NotificationHolder(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_chat_notification;
    }

    /**
     * The line's message is cast to NotificationMessage only to read its time, and another message
     * type here throws ClassCastException.
     */
    @Override
    protected void bindData(ItemHolder itemHolder, ViewMessageLine messageLine) {
        if (itemHolder instanceof NotificationHolder) {
            NotificationHolder holder = (NotificationHolder) itemHolder;
            NotificationMessage msg = (NotificationMessage) messageLine.getMessage();
            // The time label shows only when isShowTime is set, and it is GONE otherwise.
            if (messageLine.isShowTime()) {
                String timeText = DateUtils.formatRelativeDate(msg.getTime());
                holder.dateText.setVisibility(View.VISIBLE);
                holder.dateText.setText(timeText);
            } else {
                holder.dateText.setVisibility(View.GONE);
            }

            // The displayed text comes from getNotificationText given the raw message, not from a
            // field of the cast msg.
            holder.contentText.setText(ChatMessageUtils.getNotificationText(messageLine.getMessage()));
        }
    }

    @Override
    protected void bindHolderViews(ItemHolder itemHolder, View itemView) {
        if (itemHolder instanceof NotificationHolder) {
            NotificationHolder holder = (NotificationHolder) itemHolder;
            holder.dateText = (TextView) itemView.findViewById(R.id.notification_date);
            holder.contentText = (TextView) itemView.findViewById(R.id.notification_content);
        }
    }

    /**
     * The row type's ordinal identifies notification rows to the adapter.
     */
    @Override
    public int getViewType() {
        return ChatMessageAdapter.RowType.NOTIFICATION.ordinal();
    }
}
