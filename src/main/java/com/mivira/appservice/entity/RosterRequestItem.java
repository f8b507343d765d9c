/*
 * Persisted contact request with its processing state. agree, decline and read delegate to a
 * RosterRequestManager, which is not a column and must be set on items loaded from the database
 * before these calls.
 */
package com.mivira.appservice.entity;

import com.j256.ormlite.field.DatabaseField;
import com.mivira.appservice.roster.RosterRequestManager;

import java.util.Date;

/**
 * 联系人处理请求项
 */
public final class RosterRequestItem {
    /**
     * Status values in order: untreated 0, agreed 1, declined 2, read 3. They are stored in the
     * int processStatus column.
     */
    public static final int STATUS_UNTREATED = 0;
    public static final int STATUS_AGREED = STATUS_UNTREATED + 1;
    public static final int STATUS_DECLINED = STATUS_AGREED + 1;
    public static final int STATUS_READ = STATUS_DECLINED + 1;

    /**
     * Column names for building queries; they must match the field names below.
     */
    public static final String FIELD_ID = "id";
    public static final String FIELD_PROCESS_STATUS = "processStatus";

    @DatabaseField(id = true)
    private String id;

    @DatabaseField
    private String peer;

    @DatabaseField
    private String reason;

    @DatabaseField
    private int processStatus;

    @DatabaseField
    private String processReason;

    @DatabaseField
    private Date time;

    /**
     * Not mapped to a column, so an item read from the database has a null manager until
     * setRosterRequestManager is called.
     */
    private RosterRequestManager requestManager;

    public RosterRequestItem() {

    }

    public RosterRequestItem(RosterRequestManager requestManager) {
        // Only checked when assertions are enabled; otherwise a null manager is accepted and fails
        // at the first agree, decline or read.
        assert requestManager != null;
        this.requestManager = requestManager;
    }

    public void setRosterRequestManager(RosterRequestManager requestManager) {
        this.requestManager = requestManager;
    }

    RosterRequestManager getRosterRequestManager() {
        return requestManager;
    }

    public String getPeer() {
        return peer;
    }

    public void setPeer(String peer) {
        this.peer = peer;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getProcessStatus() {
        return processStatus;
    }

    public void setProcessStatus(int processState) {
        this.processStatus = processState;
    }

    public String getProcessReason() {
        return processReason;
    }

    public void setProcessReason(String processReason) {
        this.processReason = processReason;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    /**
     * 同意请求
     */
    public boolean agree() {
        // Throws IllegalStateException unless the item is untreated or read; the manager's return
        // value is passed back.
        checkUntreated();
        return requestManager.processRequest(this, true, null);
    }

    /**
     * 拒绝请求并附上拒绝原因
     *
     * @param reason 拒绝原因
     */
    public boolean decline(String reason) {
        checkUntreated();
        return requestManager.processRequest(this, false, reason);
    }

    /**
     * 请求项已阅读
     */
    public boolean read(RosterRequestItem item) {
        // Acts on the item passed in, which need not be this one; this item only supplies the
        // manager.
        return requestManager.markExpired(item);
    }

    private void checkUntreated() {
        // Status 1 (agreed) or 2 (declined) throws. Status 0 and 3 pass, so a request that has
        // been read can still be agreed or declined.
        if (processStatus != STATUS_UNTREATED && processStatus != STATUS_READ) {
            throw new IllegalStateException("Request item has been processed .");
        }
    }

}
