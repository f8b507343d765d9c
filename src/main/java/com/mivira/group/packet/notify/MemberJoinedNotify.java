/*
 * Parsed notice that a member joined; carries only the member from MemberNotify.
 */
package com.mivira.group.packet.notify;

/**
 * <join>通知消息的模型定义。
 *
 */
public final class MemberJoinedNotify extends MemberNotify {

	/**
	 * 创建一个<join>消息。
	 */
	public MemberJoinedNotify() {
		super(Type.MEMBER_JOINED);
	}

}
