/*
 * Declares the friend operations the app calls by user name: friend and service-account lists,
 * remarks, answering requests, removal, per-friend room-number visibility flags, blacklist checks
 * and roster-change callbacks. The implementation in this package answers reads from a local
 * friend cache. It sends roster requests to the server for remarks, answers and removal, and keeps
 * visibility flags both in that cache and in a user store.
 */
package com.mivira.appservice.friend;

import com.mivira.appservice.AppContext;
import com.mivira.appservice.entity.UserEntity;
import com.mivira.spi.messaging.message.notification.roster.RosterChangedNotification;

import java.util.List;

public interface FriendService {
    boolean isFriend(String userName);

    List<UserEntity> getFriendEntities();

    List<UserEntity> getUserEntities();

    /**
     * 设置朋友备注名称
     * @param userName 好友
     * @param remark 备注名称
     */
    boolean setFriendRemark(String userName, String remark);

    boolean respondFriendRequest(String userName, boolean accept, String answer);

    boolean removeFriend(String userName);

    boolean canWatchMyRoomNum(String userName, AppContext appContext);

    boolean canWatchHisRoomNum(String userName, AppContext appContext);

    boolean updateRosterWatch(String userName, String friendName, boolean watch);

    boolean setWatchMyRoomNum(String userName, String friendName, boolean watch);

    boolean setWatchHisRoomNum(String userName, boolean watch);

    /**
     * The implementation returns the friend names it just fetched from the server, or an empty
     * list when the fetch fails.
     */
    List<String> syncFriendList(String userName);

    void onRosterChanged(String ownerName, RosterChangedNotification.ChangeType changeType, String userName);

    void notifyRequestAccepted(String userName, boolean agree, String message);

    /**
     * Whether userName is in the black list.
     */
    boolean isBlocked(String userName);

    /**
     * Puts friendName in the black list of userName, or takes it out.
     */
    boolean setBlocked(String userName, String friendName, boolean block);

}
