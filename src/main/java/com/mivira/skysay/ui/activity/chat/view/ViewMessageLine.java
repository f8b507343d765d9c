/*
 * Wraps an instant message for display and chooses, once in the constructor, the MessageRow that
 * renders it. The choice depends on the message type, its direction and its content kind. The read
 * and sent flags live here and are updated by BaseMessageAdapter. The row, the activity and the id
 * are fixed at construction. The type field is only set from outside and plays no part in choosing
 * the row.
 */
package com.mivira.skysay.ui.activity.chat.view;

import android.content.Context;

import com.mivira.appservice.conversation.ConversationTarget;
import com.mivira.appservice.conversation.MessageLine;
import com.mivira.skysay.ui.activity.chat.ChatActivityMessage;
import com.mivira.spi.messaging.InstantMessage;
import com.mivira.spi.messaging.message.ChatMessage;
import com.mivira.spi.messaging.message.content.MessageContent;

import java.io.Serializable;

public class ViewMessageLine extends MessageLine implements Serializable {

    private static final long serialVersionUID = -7975030556139239251L;

    private ConversationTarget.Type type;

    /**
     * Stays null for messages that are neither CHAT nor NOTIFICATION.
     */
    private MessageRow itemView;

    private boolean showTime;

    /**
     * The same object is passed to row constructors, sometimes in two or three argument slots at
     * once, so it must serve every role those rows take.
     */
    private ChatActivityMessage activity;

    private long id;

    private boolean isRead;

    private boolean isSend;

    /**
     * bindContent runs last, so the activity and id fields it reads are already set. context is
     * passed on to createSentItem and never kept in a field.
     */
    public ViewMessageLine(boolean received, boolean showTime, InstantMessage message, ChatActivityMessage activity, long id,
                           boolean isRead, boolean isSend, Context context) {
        super(received, message);
        this.showTime = showTime;
        this.activity = activity;
        this.id = id;
        this.isRead = isRead;
        this.isSend = isSend;
        bindContent(received, message, context);
    }

    private void bindContent(boolean received, InstantMessage message, Context context) {
        InstantMessage.Type messageType = message.getType();
        // Only CHAT messages are cast to ChatMessage. NOTIFICATION gets a NotificationView
        // whatever its direction, and any other type leaves itemView null.
        if (messageType == InstantMessage.Type.CHAT) {
            MessageContent content = ((ChatMessage) message).getContent();
            if (received) {
                createReceivedItem(content);
            } else {
                createSentItem(content, context);
            }
        } else if (messageType == InstantMessage.Type.NOTIFICATION) {
            itemView = new NotificationView(this);
        }
    }

    private void createReceivedItem(MessageContent content) {
        MessageContent.ContentKind contentKind = content.getContentKind();
        if (contentKind == MessageContent.ContentKind.AUDIO) {
            // Audio rows are the only received rows that also get the line id.
            itemView = new RecordInView(this, activity, id, activity, activity);
        } else if (contentKind == MessageContent.ContentKind.IMAGE) {
            itemView = new ImageInView(this, activity, activity);
        } else if (contentKind == MessageContent.ContentKind.ARTICLE) {
            itemView = new ArticleInView(this, activity);
        } else {
            // Any received kind other than audio, image or article is shown as ChatInTextView.
            itemView = new ChatInTextView(this, activity, activity);
        }
    }

    /**
     * Sent content has no article row. Any kind other than audio or image, articles included,
     * becomes a ChatOutTextView.
     */
    private void createSentItem(MessageContent content, Context context) {
        MessageContent.ContentKind contentKind = content.getContentKind();
        if (contentKind == MessageContent.ContentKind.AUDIO) {
            itemView = new ChatOutRecordView(this, activity, id, activity);
        } else if (contentKind == MessageContent.ContentKind.IMAGE) {
            itemView = new ImageOutView(this, activity, activity);
        } else {
            itemView = new ChatOutTextView(this, activity);
        }
    }

    public boolean isSend() {
        return isSend;
    }

    /**
     * Set to true by BaseMessageAdapter.markSent, which also hides the row's loading view.
     */
    public void setSend(boolean isSend) {
        this.isSend = isSend;
    }

    public ConversationTarget.Type getType() {
        return type;
    }

    public void setType(ConversationTarget.Type type) {
        this.type = type;
    }

    public boolean isShowTime() {
        return showTime;
    }

    public MessageRow getItemView() {
        return itemView;
    }

    public long getId() {
        return id;
    }

    public boolean isRead() {
        return isRead;
    }

    /**
     * Set to true by BaseMessageAdapter.markRead, which also hides the status image of a received
     * audio row.
     */
    public void setRead(boolean isRead) {
        this.isRead = isRead;
    }

}
