/*
 * Immutable pair of a user name and a nickname, either of which may be null. Equality and hashing
 * use both fields, so two members with the same user name but different nicknames are not equal.
 */
package com.mivira.group;

public class GroupMember {

    private final String userName;
    private final String nickname;

    public GroupMember(String userName, String nickname) {
        this.userName = userName;
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUserName() {
        return userName;
    }

    @Override
    public int hashCode() {
        // Folds both fields into the hash with a null field counting as 0; with both null the
        // result is 17*31*31 = 16337.
        int hash = 17 * 31;
        hash += (userName != null ? userName.hashCode() : 0);
        hash *= 31;
        hash += (nickname != null ? nickname.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object o) {
        boolean b = false;
        if (o != null && o instanceof GroupMember) {
            GroupMember another = (GroupMember) o;
            // Compares each field in a null-safe way, so two null user names count as equal.
            b = (userName == null ? another.userName == null : userName.equals(another.userName)) &&
                    (nickname == null ? another.nickname == null : nickname.equals(another.nickname));
        }
        return b;
    }

    @Override
    public String toString() {
        // Renders as "userName(nickname)", and a null field prints as "null".
        return String.format("%s(%s)", userName, nickname);
    }
}
