/*
 * Immutable, serializable pair of user name and nickname, compared by value; either field may be
 * null.
 */
package com.mivira.spi.entity;

import java.io.Serializable;

/**
 * 用户信息
 * <p>
 * 包含与用户相关的基本信息，如用户名、昵称。
 * </p>
 *
 */
public final class UserInfo implements Serializable {

    private static final long serialVersionUID = -4042270595429775278L;

    private final String userName;
    private final String nickname;

    public UserInfo(String userName, String nickname) {
        this.userName = userName;
        this.nickname = nickname;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickname() {
        return nickname;
    }

    @Override
    public int hashCode() {
        // Null fields count as 0, so a user with both fields null hashes to (0 + 527) * 31 + 0 =
        // 16337.
        int hash = (userName != null) ? userName.hashCode() : 0;
        hash += 527;
        hash = hash * 31 + ((nickname != null) ? nickname.hashCode() : 0);

        return hash;
    }

    @Override
    public boolean equals(Object o) {
        // Only an object of exactly this class can be equal. Fields match when both are null or
        // when String.equals holds.
        return (o != null) && (o.getClass() == UserInfo.class) &&
                ((o == this) || (
                        ((userName == null) ? ((UserInfo) o).userName == null : userName.equals(((UserInfo) o).userName)) &&
                                ((nickname == null) ? ((UserInfo) o).nickname == null : nickname.equals(((UserInfo) o).nickname))
                ));
    }

    @Override
    public String toString() {
        // A null field prints as "null".
        return String.format("%s(%s)", userName, nickname);
    }

}
