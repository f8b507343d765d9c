/*
 * Parsed kick notice: from is the notify element's from attribute, the inherited member is the
 * member child, and reason is the text of a reason child, each null when missing.
 */
package com.mivira.group.packet.notify;

import com.mivira.group.packet.ReasonHolder;

/**
 * <kick>通知消息的模型定义。
 *
 */
public final class MemberKickedNotify extends MemberNotify 
		implements ReasonHolder, FromHolder {

	private String from;
	private String reason;
	
	/**
	 * 创建一个<kick>消息。
	 */
	public MemberKickedNotify() {
		super(Type.MEMBER_KICKED);
	}

	public String getFrom() {
		return from;
	}

	@Override
	public void setFrom(String from) {
		this.from = from;
	}

	public String getReason() {
		return reason;
	}

	@Override
	public void setReason(String reason) {
		this.reason = reason;
	}

}
