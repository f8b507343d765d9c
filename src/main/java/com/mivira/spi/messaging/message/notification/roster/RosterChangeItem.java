/*
 * Immutable pair of a user and an ADD or REMOVE change, used as an entry in
 * RosterChangedNotification's list. Both fields are final and set only by the constructor, which
 * stores null as given.
 */
package com.mivira.spi.messaging.message.notification.roster;

import com.mivira.spi.entity.UserInfo;

/**
 * 好友列表变更条目。
 */
public final class RosterChangeItem {

    /**
     * 好友信息。
     */
    private final UserInfo userInfo;

    /**
     * 好友列表变更操作。
     */
    private final RosterChangedNotification.ChangeType changeType;

    public RosterChangeItem(UserInfo userInfo, RosterChangedNotification.ChangeType changeType) {
        this.userInfo = userInfo;
        this.changeType = changeType;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public RosterChangedNotification.ChangeType getChangeType() {
        return changeType;
    }

}
