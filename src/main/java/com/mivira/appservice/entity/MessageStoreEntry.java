/*
 * ORMLite row for one chat message. newInstanceFor copies the id from the message, wraps it in a
 * MessageLine with its direction, and stores the target as a string. compareTo orders entries by
 * id.
 */
package com.mivira.appservice.entity;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.mivira.appservice.conversation.ConversationTarget;
import com.mivira.appservice.conversation.MessageLine;
import com.mivira.spi.messaging.InstantMessage;

/**
 * 消息存储项。
 */
public class MessageStoreEntry implements Comparable<MessageStoreEntry> {

    @DatabaseField(id = true)
    private long id;

    @DatabaseField
    private boolean isSend;

    /**
     * Indexed column holding target.toString(), the same form ConversationData uses as its id.
     */
    @DatabaseField(index = true)
    private String target;

    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private MessageLine line;

    /**
     * 是否已读。
     */
    @DatabaseField
    private boolean isRead;

    public boolean isSend() {
        return isSend;
    }

    public void setSend(boolean isSend) {
        this.isSend = isSend;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public MessageLine getLine() {
        return line;
    }

    public void setLine(MessageLine line) {
        this.line = line;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public static MessageStoreEntry newInstanceFor(ConversationTarget target, InstantMessage message, boolean send) {
        assert target != null;
        assert message != null;
        // The message id must be positive because it becomes the primary key. The direction is
        // stored only inside the MessageLine; the isSend and isRead fields stay false here.
        assert message.getId() > 0;
        MessageStoreEntry entry = new MessageStoreEntry();
        entry.setId(message.getId());
        entry.setLine(new MessageLine(send, message));
        entry.setTarget(target.toString());
        return entry;
    }

    @Override
    public int compareTo(MessageStoreEntry other) {
        // Orders by ascending id and treats null as smaller. For example, id 5 against 9 gives -1,
        // and any id against null gives 1.
        return other != null ? Long.compare(id, other.id) : 1;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }
}
