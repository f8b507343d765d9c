/*
 * Holds a group's full details on top of the id, name and logo inherited from GroupSummary: owner,
 * subject, description, openness, member count, category and creation time. It is a plain bean
 * with no checks, so each setter stores its value as given.
 */
package com.mivira.spi.entity;

import java.util.Date;

/**
 * 群信息。本地保存在 ORMLite 表中，列由 UserDatabaseHelper 按字段名配置（id 为主键）。
 */
public class GroupInfo extends GroupSummary {

    private String owner;
    private String subject;
    private String description;
    /**
     * New instances start as PUBLIC until a setter changes it.
     */
    private OpennessType opennessType = OpennessType.PUBLIC;
    /**
     * Zero until set; nothing here keeps it in step with an actual member list.
     */
    private int memberCount;
    private int category;
    /**
     * The getter and setter pass the same Date object through, so a caller changing it changes
     * this group's value.
     */
    private Date createTime;

    /**
     * Leaves every field unset except opennessType.
     */
    public GroupInfo() {
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public OpennessType getOpennessType() {
        return opennessType;
    }

    public void setOpennessType(OpennessType opennessType) {
        this.opennessType = opennessType;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
