/*
 * Reacts to incoming roster notifications for RosterService. Roster changes are forwarded item by
 * item to the friend service: added friends get their profiles refreshed, and removed friends have
 * their pending requests dropped. Apply results are reported as accepted or declined. New friend
 * applications are stored as pending requests unless the peer is blocked, black-listed or already
 * has one. Other messages and all receipts are ignored.
 */
package com.mivira.appservice.roster;

import com.mivira.appservice.entity.RosterRequestItem;
import com.mivira.appservice.friend.FriendUser;
import com.mivira.appservice.relation.storage.BlackListStorage;
import com.mivira.spi.messaging.InstantMessage;
import com.mivira.spi.messaging.MessageListener;
import com.mivira.spi.messaging.ReceiptMessage;
import com.mivira.spi.messaging.message.NotificationMessage;
import com.mivira.spi.messaging.message.notification.roster.RosterChangeItem;
import com.mivira.spi.messaging.message.notification.roster.RosterChangedNotification;
import com.mivira.spi.messaging.message.notification.roster.RosterRequestNotification;

import java.sql.SQLException;
import java.util.Iterator;

class RosterMessageHandler implements MessageListener {

    final RosterService owner;

    RosterMessageHandler(RosterService owner) {
        this.owner = owner;
    }

    @Override
    public void onMessage(InstantMessage message) {
        // At most one branch runs: a roster change is a different class, and results and
        // applications are told apart by notification type.
        if(isRosterChanged(message)){
            handleRosterChanged(owner.session.getUserName(), (RosterChangedNotification)message);
        }
        else if(isApplyResult(message)){
            handleApplyResult((RosterRequestNotification)message);
        }
        else if(isApplyAdd(message)){
            handleApplyAdd((RosterRequestNotification)message);
        }
    }

    @Override
    public void onReceipt(ReceiptMessage receipt) {
        // 仅处理消息
    }

    /**
     * synchronized keeps two change notifications from interleaving their per-item updates on this
     * handler.
     */
    synchronized private void handleRosterChanged(String currentUser, RosterChangedNotification notification){
        Iterator<RosterChangeItem> it = notification.getChangedItemList().iterator();
        while (it.hasNext()) {
            RosterChangeItem changeItem = it.next();
            String userName = changeItem.getUserInfo().getUserName();
            // The facade hears about every change type; only ADD and REMOVE get extra work below.
            owner.rosterFacade.onRosterChanged(currentUser, changeItem.getChangeType(), userName);
            if(changeItem.getChangeType() == RosterChangedNotification.ChangeType.ADD){
                syncFriendInfo(userName);
            }
            else if(changeItem.getChangeType() == RosterChangedNotification.ChangeType.REMOVE){
                clearRequests(userName);
            }
        }
    }

    private void clearRequests(String peer) {
        owner.requestManager.removeRequestsByPeer(peer);
    }

    private void syncFriendInfo(String userName) {
        try {
            FriendUser user = owner.userFactory.getFriendUser(userName);
            // get() waits for the refresh, so a batch with many additions is processed one friend
            // at a time. A failure is logged and the loop goes on.
            user.getUser(true).get();
        }
        catch (Throwable e) {
            RosterService.LOGGER.error(String.format("sync friend personal info fail. user: %s", userName), e);
        }
    }

    private void handleApplyResult(RosterRequestNotification notification) {
        // The flag is true only for ROSTER_APPLY_AGREED, so a declined result passes false along
        // with the peer's reason.
        owner.rosterFacade.notifyRequestAccepted(notification.getPeer(),
            notification.getNotificationType() == NotificationMessage.NotificationType.ROSTER_APPLY_AGREED, notification.getReason());
    }

    void handleApplyAdd(RosterRequestNotification notification) {
        // Looked up first so that a peer with a pending request is not stored twice. A repeated
        // application is dropped, and the earlier reason and time are kept.
        RosterRequestItem item = owner.requestManager.findRequest(notification.getPeer());
        if(!owner.rosterFacade.isBlocked(notification.getPeer())
            && !isInBlackList(notification.getPeer())
            && item == null){
            owner.requestManager.addRequest(notification.getPeer(),
                notification.getReason(),
                notification.getTime());
        }
    }

    private boolean isRosterChanged(InstantMessage message) {
        return message instanceof RosterChangedNotification;
    }

    private boolean isApplyAdd(InstantMessage message){
        return message instanceof RosterRequestNotification
            && ((RosterRequestNotification)message).getNotificationType() ==
            NotificationMessage.NotificationType.ROSTER_APPLY_ADD;
    }

    private boolean isApplyResult(InstantMessage message){
        return message instanceof RosterRequestNotification
            && (((RosterRequestNotification)message).getNotificationType() ==
            NotificationMessage.NotificationType.ROSTER_APPLY_AGREED
            || ((RosterRequestNotification)message).getNotificationType() ==
            NotificationMessage.NotificationType.ROSTER_APPLY_DECLINED);
    }

    private boolean isInBlackList(String peer) {
        try {
            // Created on first need from the user database and kept on the owner, so later checks
            // reuse it.
            if(owner.blackListStorage == null){
                owner.blackListStorage = new BlackListStorage(owner.session.getUserDatabase().getBlackListDao());
            }
            return owner.blackListStorage.exists(peer);
        } catch(SQLException e) {
            // A database error counts as not in the black list, so the request can still be stored.
            return false;
        }
    }
}
