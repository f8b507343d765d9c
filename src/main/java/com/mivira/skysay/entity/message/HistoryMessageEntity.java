/*
 * Model of one recent-conversation row: target, date of last activity, last message text, a held
 * ConversationMessage, a count and the top flag. ComparatorHistory sorts these rows with top rows
 * first and then by date, newest first, placing rows with a null date last within their part.
 */
package com.mivira.skysay.entity.message;

import com.mivira.appservice.conversation.ConversationMessage;
import com.mivira.appservice.conversation.ConversationTarget;

import java.util.Date;

/** One row of the recent-conversation list; sent as Gson in the history broadcasts. */
public class HistoryMessageEntity {

    private ConversationTarget target;
    /**
     * May be null; ComparatorHistory then places the row after every dated row with the same top
     * flag.
     */
    private Date date;
    private String lastMessage;
    private ConversationMessage tempMessage;
    private int count;
    /** The conversation's stored top setting; MessageFragment sets it before the list is sorted. */
    private boolean top;

    public ConversationTarget getTarget() {
        return target;
    }

    public void setTarget(ConversationTarget target) {
        this.target = target;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public ConversationMessage getTempMessage() {
        return tempMessage;
    }

    public void setTempMessage(ConversationMessage tempMessage) {
        this.tempMessage = tempMessage;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }
}
