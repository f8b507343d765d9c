/*
 * Builds a profile request that carries a new group nickname in a nickname child element.
 */
package com.mivira.group.packet.request;

import org.jivesoftware.smack.util.XmlStringBuilder;

/**
 * <profile>报文实现。
 *
 */
public final class ProfilePacket extends GroupPacket {

	private String nickname;
	
	/**
	 * 创建一个<profile>报文实例。
	 */
	public ProfilePacket() {
		super("profile");
	}
	
	/**
	 * 设置需要更改群昵称的昵称名字。
	 * @param nickname 需要更改群昵称的昵称名字。
	 */
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	
	@Override
	protected void appendBody(XmlStringBuilder stringBuilder) {
		// Uses element rather than optElement, so an unset nickname is not skipped; call
		// setNickname before toXML.
		stringBuilder.element("nickname", nickname);
	}
	
}
