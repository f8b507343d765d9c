/*
 * Parsed group-destroy notification holding who dissolved the group and why. NotifyParser fills
 * from with the notify element's from attribute and reason with the text of a reason child; either
 * stays null when absent.
 */
package com.mivira.group.packet.notify;

import com.mivira.group.packet.ReasonHolder;

/**
 * <group_destroy>通知消息的模型定义。
 *
 */
public final class GroupDestroyNotify extends Notify
		implements ReasonHolder, FromHolder {

	private String from;
	private String reason;
		
	/**
	 * 创建一个<group_destroy>消息。
	 */
	public GroupDestroyNotify() {
		super(Type.GROUP_DESTROY);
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
