package com.mivira.appservice.entity;

import com.j256.ormlite.field.DatabaseField;

/**
 * 黑名单用户, keyed by the qualified user name.
 */
public class BlackListUserEntity {
    @DatabaseField(id = true)
    private String userName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
