/*
 * Roster change notification of type ROSTER_CHANGED carrying a list of RosterChangeItem entries,
 * each pairing a user with ADD or REMOVE. The list passed to the constructor is stored as is and
 * can be swapped later through the setter.
 */
package com.mivira.spi.messaging.message.notification.roster;

import com.mivira.spi.messaging.message.NotificationMessage;

import java.util.List;

/**
 * 好友列表变更通知。
 */
public final class RosterChangedNotification extends RosterNotification {
    /**
     * constructor.
     *
     * @param changedItemList 变更条目列表。
     */
    public RosterChangedNotification(List<RosterChangeItem> changedItemList) {
        super(NotificationMessage.NotificationType.ROSTER_CHANGED);
        this.changedItemList = changedItemList;
    }

    /**
     * 变更条目列表。
     */
    private List<RosterChangeItem> changedItemList;

    public List<RosterChangeItem> getChangedItemList() {
        return changedItemList;
    }

    public void setChangedItemList(List<RosterChangeItem> changedItemList) {
        this.changedItemList = changedItemList;
    }

    /**
     * 好友列表变更操作类型。
     */
    public enum ChangeType {

        ADD, REMOVE

    }
}
