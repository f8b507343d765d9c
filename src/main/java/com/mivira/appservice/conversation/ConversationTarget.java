/*
 * Identifies a conversation by type and identity and serves as the key of the manager's
 * conversation map. equals compares both parts and allows a null identity, and hashCode derives
 * from toString, so equal targets hash alike.
 */
package com.mivira.appservice.conversation;

import java.io.Serializable;

/**
 * 会话目标: a user, a group or a system account. toString() is the key the stores use.
 */
public final class ConversationTarget implements Serializable {
    private static final long serialVersionUID = 1L;

    public enum Type {
        USER, GROUP, SYSTEM
    }

    private final Type type;
    private final String identity;

    public ConversationTarget(Type type, String identity) {
        this.type = type;
        this.identity = identity;
    }

    public Type getType() {
        return type;
    }

    public String getIdentity() {
        return identity;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ConversationTarget)) {
            return false;
        }
        ConversationTarget other = (ConversationTarget) o;
        return type == other.type && (identity == null ? other.identity == null : identity.equals(other.identity));
    }

    @Override
    public int hashCode() {
        // Equal targets give the same string, for example "GROUP:g1"; a null identity yields
        // "USER:null" for a USER target.
        return toString().hashCode();
    }

    @Override
    public String toString() {
        // The enum constant's name, a colon, then the identity.
        return type + ":" + identity;
    }
}
