/*
 * Write-only row for one archived chat message: it exposes setters only, and ORMLite reads the
 * fields directly. uuid is the primary key, so the table holds at most one row per uuid. The send
 * time is stored as a string, and isGroup and status are plain ints.
 */
package com.mivira.appservice.entity;

import com.j256.ormlite.field.DatabaseField;

/**
 * 消息日志: one archived chat message, waiting for upload as part of the app message log.
 */
public class MyLogEntry {
    @DatabaseField(id = true)
    private String uuid;
    @DatabaseField
    private String content;
    @DatabaseField
    private String fromUser;
    @DatabaseField
    private String toUser;
    @DatabaseField
    private String sendTimeStr;
    /**
     * Int flag columns; both default to 0 when never set.
     */
    @DatabaseField
    private int isGroup;
    @DatabaseField
    private int status;

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public void setToUser(String toUser) {
        this.toUser = toUser;
    }

    public void setSendTimeStr(String sendTimeStr) {
        this.sendTimeStr = sendTimeStr;
    }

    public void setIsGroup(int isGroup) {
        this.isGroup = isGroup;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
