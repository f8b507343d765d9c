package com.mivira.appservice.roster;

import android.content.Context;
import android.content.Intent;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.mivira.appservice.entity.RosterRequestItem;
import com.mivira.appservice.friend.FriendService;

import java.sql.SQLException;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stores incoming friend requests keyed by peer name, so there is at most one row per peer. Each
 * successful change sends the ROSTER_CHANGED broadcast.
 */
public class RosterRequestManager {

    private static final Logger LOGGER = LoggerFactory.getLogger(RosterRequestManager.class);
    private FriendService rosterFacade;
    private Dao<RosterRequestItem, String> requestDao;

    private Context context;

    RosterRequestManager(Context context, Dao<RosterRequestItem, String> requestDao, FriendService rosterFacade) {
        assert context != null;
        assert requestDao != null;
        assert rosterFacade != null;

        this.context = context;
        this.requestDao = requestDao;
        this.rosterFacade = rosterFacade;
    }

    /**
     * The remote handling runs first. The local status is written only if that returns true.
     * Status 1 means allowed and 2 means declined. The method returns false if either step fails,
     * and it broadcasts only after a successful update.
     */
    public boolean processRequest(RosterRequestItem item, boolean allow, String reason){
        assert item != null;

        if(rosterFacade.respondFriendRequest(item.getPeer(), allow, reason)){
            item.setProcessReason(reason);
            item.setProcessStatus(allow ? RosterRequestItem.STATUS_AGREED : RosterRequestItem.STATUS_DECLINED);
            if(updateItem(item)) {
                broadcastRosterChanged();
                return true;
            }
        }
        return false;
    }

    public boolean markExpired(RosterRequestItem item){
        boolean result = false;
        // Status 3 marks expiry. The item keeps this status even if the update fails.
        item.setProcessStatus(RosterRequestItem.STATUS_READ);
        try {
            if (requestDao.update(item) > 0) {
                result = true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    private boolean updateItem(RosterRequestItem item) {
        try {
            return requestDao.update(item) > 0;
        }
        catch (Throwable e){
            LOGGER.error("mark update request fail.", e);
        }
        return false;
    }

    /**
     * 获取未处理的请求数量
     * @return 未处理请求数量
     */
    public int getUntreatedCount() {
        int result = 0;
        try{
            // Counts rows with processStatus 0, meaning not yet allowed, declined or expired. Any
            // error yields 0.
            PreparedQuery<RosterRequestItem> query = requestDao.queryBuilder().setCountOf(true)
                .where().eq(RosterRequestItem.FIELD_PROCESS_STATUS, RosterRequestItem.STATUS_UNTREATED)
                .prepare();
            result = (int)requestDao.countOf(query);
        }
        catch (Throwable e){
            LOGGER.error("get untreated request count fail.", e);
        }
        return result;
    }

    public List<RosterRequestItem> getAllRequests() {
        List<RosterRequestItem> result = null;
        try {
            // Sorted newest first. Every item gets this manager attached. On error an empty list
            // is returned instead of null.
            result = requestDao.queryBuilder().orderBy("time",false).query();
            for (RosterRequestItem item:result) {
                item.setRosterRequestManager(this);
            }
        }
        catch (Throwable e) {
            LOGGER.error("query all roster request fail.", e);
            result = Collections.emptyList();
        }
        return result;
    }

    public RosterRequestItem findRequest(String peer){
        RosterRequestItem result = null;
        try {
            // The id is the peer name, as set in addRequest.
            result = requestDao.queryForId(peer);
            // no stored request for this peer is a normal case
            if (result != null) {
                result.setRosterRequestManager(this);
            }
        }
        catch (Throwable e) {
            LOGGER.error("query request item fail.", e);
            result = null;
        }
        return result;
    }

    public boolean removeRequestsByPeer(String peer) {
        boolean result = false;
        // Broadcasts only when at least one row was deleted. Deleting nothing returns false.
        if(deleteRequestsByPeer(peer)){
            broadcastRosterChanged();
            result = true;
        }
        return result;
    }

    private boolean deleteRequestsByPeer(String peer) {
        boolean result = false;
        try {
            DeleteBuilder<RosterRequestItem, String> builder = requestDao.deleteBuilder();
            builder.where().eq("peer", peer);
            int count = builder.delete();
            if(count > 0){
                result = true;
            }
        }
        catch (SQLException e) {
            LOGGER.error("clear requests fail.");
        }
        return result;
    }

    public RosterRequestItem addRequest(String peer, String reason, Date time){
        RosterRequestItem item = new RosterRequestItem(this);
        // The id equals the peer, so a new request from the same peer replaces the old row,
        // including its process status.
        item.setId(peer);
        item.setPeer(peer);
        item.setReason(reason);
        item.setTime(time);
        if(saveRequest(item)){
            broadcastRosterChanged();
        }
        else {
            // Null tells the caller that nothing was saved and no broadcast was sent.
            item = null;
        }
        return item;
    }

    protected void broadcastRosterChanged() {
        System.out.println("broadcastRosterChanged");
        // Receivers must register for this exact action string.
        Intent intent =new Intent("com.mivira.com.ROSTER_CHANGED");
        context.sendBroadcast(intent);
    }

    private boolean saveRequest(RosterRequestItem item) {
        try {
            // Zero changed lines counts as failure, the same as an exception.
            int lineChanged = requestDao.createOrUpdate(item).getNumLinesChanged();
            if(lineChanged > 0){
                return true;
            }
        }
        catch (Throwable e){
            LOGGER.error("add roster request fail.", e);
        }
        return false;
    }
}
