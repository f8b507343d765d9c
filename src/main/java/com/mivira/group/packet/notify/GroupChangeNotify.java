/*
 * Parsed group-change notification that records only who made the change, taken by NotifyParser
 * from the from attribute of the notify element.
 */
package com.mivira.group.packet.notify;

/**
 * <group_change>通知消息的模型定义。
 *
 */
public final class GroupChangeNotify extends Notify 
		implements FromHolder {

	private String from;
	
	/**
	 * 创建一个<group_changed>消息。
	 */
	public GroupChangeNotify() {
		super(Type.GROUP_CHANGE);
	}

	public String getFrom() {
		return from;
	}

	@Override
	public void setFrom(String from) {
		this.from = from;
	}

}
