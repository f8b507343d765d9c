/*
 * A MEMBER_PROFILE_CHANGED notify, with tag "profile", that carries a member's new nickname; the
 * nickname is null until setNewNickname is called.
 */
package com.mivira.group.packet.notify;

/**
 * <profile>通知消息的模型定义。
 *
 */
public final class ProfileChangedNotify extends MemberNotify {

	private String newNickname;

	public ProfileChangedNotify() {
		super(Type.MEMBER_PROFILE_CHANGED);
	}

	public String getNewNickname() {
		return newNickname;
	}

	public void setNewNickname(String newNickname) {
		this.newNickname = newNickname;
	}
}
