/*
 * Base for notifications about a single member. Because it implements MemberHolder, NotifyParser
 * hands it every member child; with more than one, the last one parsed is kept.
 */
package com.mivira.group.packet.notify;

import com.mivira.group.GroupMember;
import com.mivira.group.packet.MemberHolder;

/**
 * 表示一个群成员操作的通知消息及其内部标签说明。
 *
 */
public abstract class MemberNotify extends Notify implements MemberHolder {

	private GroupMember member;
	
	/**
	 * 创建一个群成员操作的通知消息。
	 * @param type 群通知的具体类型。
	 */
	protected MemberNotify(Type type) {
		super(type);
	}

	/**
	 * 获取与通知消息关联的群成员。
	 * @return 返回与通知消息关联的群成员。
	 */
	public GroupMember getMember() {
		return member;
	}

	@Override
	public void setMember(GroupMember member) {
		this.member = member;
	}
	
}
