/*
 * Parsed notice that a member left the group: the member comes from a member child through
 * MemberNotify, and the optional reason from a reason child.
 */
package com.mivira.group.packet.notify;

import com.mivira.group.packet.ReasonHolder;

/**
 * <exit>通知消息的模型定义。
 *
 */
public final class MemberExitedNotify extends MemberNotify 
		implements ReasonHolder {

	private String reason;
	
	/**
	 * 创建一个<exit>消息。
	 */
	public MemberExitedNotify() {
		super(Type.MEMBER_EXITED);
	}

	public String getReason() {
		return reason;
	}

	@Override
	public void setReason(String reason) {
		this.reason = reason;
	}

}
