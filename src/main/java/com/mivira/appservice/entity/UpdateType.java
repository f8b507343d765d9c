/*
 * Tells which of two things an update changed: the name or the avatar.
 */
package com.mivira.appservice.entity;

public enum UpdateType {

    /**
     * 更新昵称
     */
    NAME,

    /**
     * 更新头像
     */
    AVATAR
}
