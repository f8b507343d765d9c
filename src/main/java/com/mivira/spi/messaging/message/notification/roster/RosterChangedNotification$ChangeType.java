package com.mivira.spi.messaging.message.notification.roster;

/**
 * 好友列表变更操作类型。
 */
public enum RosterChangedNotification$ChangeType {

    /**
     * Each RosterChangeItem carries exactly one of these.
     */
    ADD, REMOVE

}
