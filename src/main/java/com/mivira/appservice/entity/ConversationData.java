/*
 * ORMLite-persisted, Serializable summary of one conversation: its target, last message, temporary
 * message and unread count. The row is keyed by the target's string form.
 */
package com.mivira.appservice.entity;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.mivira.appservice.conversation.ConversationMessage;
import com.mivira.appservice.conversation.ConversationTarget;

import java.io.Serializable;

/**
 * 聊天数据存储类
 */
public class ConversationData implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = 8035016196197195604L;

    /**
     * Primary key, set only in the constructor from target.toString(). setTarget leaves it
     * unchanged, so the id keeps the first target's form.
     */
    @DatabaseField(id = true)
    private String id;

    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private ConversationTarget target;

    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private ConversationMessage lastMessage;

    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private ConversationMessage tempMessage;

    @DatabaseField
    private int unreadCount;

    /**
     * No-argument constructor for reflective creation, such as ORMLite building objects from rows.
     */
    private ConversationData() {

    }

    public ConversationData(ConversationTarget target, ConversationMessage lastMessage, ConversationMessage tempMessage, int unreadCount) {
        this.target = target;
        this.lastMessage = lastMessage;
        this.tempMessage = tempMessage;
        this.unreadCount = unreadCount;
        // target must be non-null here, since its toString becomes the id.
        this.id = target.toString();
    }

    public String getId() {
        return id;
    }

    public ConversationTarget getTarget() {
        return target;
    }

    public void setTarget(ConversationTarget target) {
        this.target = target;
    }

    public ConversationMessage getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(ConversationMessage lastMessage) {
        this.lastMessage = lastMessage;
    }

    public ConversationMessage getTempMessage() {
        return tempMessage;
    }

    public void setTempMessage(ConversationMessage tempMessage) {
        this.tempMessage = tempMessage;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

}
