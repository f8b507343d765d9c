/*
 * Parsed invitation notice listing every invited member plus the inviter. NotifyParser reads from
 * off the notify element and calls addMember for each member child, so the list keeps document
 * order.
 */
package com.mivira.group.packet.notify;

import java.util.ArrayList;
import java.util.List;

import com.mivira.group.GroupMember;

/**
 * <invite>通知消息的模型定义。
 *
 */
public final class MemberInviteNotify extends Notify 
		implements FromHolder {

	private String from;
	private ArrayList<GroupMember>  members;
	
	/**
	 * 创建一个<invite>消息。
	 */
	public MemberInviteNotify() {
		super(Type.MEMBER_INVITE);
		members  = new ArrayList<GroupMember>();
	}

	public String getFrom() {
		return from;
	}

	@Override
	public void setFrom(String from) {
		this.from = from;
	}

	protected void addMember(GroupMember member) {
		members.add(member);
	}

	/**
	 * Returns the internal list itself, so changes made by the caller show in this object.
	 */
	public List<GroupMember> getMembers() {
		return members;
	}

}
