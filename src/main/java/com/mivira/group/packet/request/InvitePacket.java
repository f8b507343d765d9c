/*
 * Builds an invite request holding one empty member element per added member, in the order
 * addMember was called.
 */
package com.mivira.group.packet.request;

import java.util.ArrayList;

import org.jivesoftware.smack.util.XmlStringBuilder;

import com.mivira.group.GroupMember;

/**
 * <invite>报文实现。
 *
 */
public final class InvitePacket extends GroupPacket {

	private ArrayList<GroupMember> members;
	
	/**
	 * 创建一个<invite>报文实例。
	 */
	public InvitePacket() {
		super("invite");
		members = new ArrayList<GroupMember>();
	}

	/**
	 * 添加一个群成员。
	 * @param userName 成员的用户名。
	 * @param nickname 成员的昵称，可为空。
	 */
	public void addMember(String userName, String nickname) {
		// Duplicates are not merged; each call adds another member element.
		members.add(new GroupMember(userName, nickname));
	}
	
	@Override
	protected void appendBody(XmlStringBuilder stringBuilder) {
		// With no members added, the invite element has an empty body; a null nickname drops that
		// attribute.
		for (GroupMember member : members) {
			stringBuilder.halfOpenElement("member")
					.attribute("username", member.getUserName())
					.optAttribute("nickname", member.getNickname())
					.closeEmptyElement();
		}
	}
	
}
