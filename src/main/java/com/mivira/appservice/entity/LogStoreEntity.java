/*
 * Row of a local log queue: a type string and content, with an id that ORMLite generates. Only id,
 * content and the type setter are exposed.
 */
package com.mivira.appservice.entity;

import com.j256.ormlite.field.DatabaseField;

/**
 * 本地日志记录: content of a given type kept until it is uploaded.
 */
public class LogStoreEntity {
    /**
     * LOG_RELOGIN is the only value; the type column itself is a plain String, not this enum.
     */
    public enum LogType {
        LOG_RELOGIN
    }

    /**
     * Assigned by ORMLite on insert; 0 before the row is created.
     */
    @DatabaseField(generatedId = true)
    private long id;
    @DatabaseField
    private String type;
    @DatabaseField
    private String content;

    public long getId() {
        return id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
