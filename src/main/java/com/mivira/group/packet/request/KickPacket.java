/*
 * Builds a kick request that names the member to remove in a username attribute on the kick
 * element itself, with the reason as an optional child element.
 */
package com.mivira.group.packet.request;

import org.jivesoftware.smack.util.XmlStringBuilder;

import com.mivira.group.packet.ReasonHolder;

/**
 * <kick>报文实现。
 *
 */
public final class KickPacket extends GroupPacket implements ReasonHolder {

	private String reason;
	private final String userName;

	/**
	 * 创建一个<kick>报文实例。
	 * @param userName 需要踢掉的群成员的用户名。
	 */
	public KickPacket(String userName) {
		super("kick");
		this.userName = userName;
	}

	/**
	 * 获取操作的原因。
	 * @return 返回操作的原因。
	 */
	public String getReason() {
		return reason;
	}

	@Override
	public void setReason(String reason) {
		this.reason = reason;
	}

	@Override
	protected void appendOpen(XmlStringBuilder stringBuilder) {
		// super writes the element name first, and the username follows as an attribute before
		// toXML closes the start tag.
		super.appendOpen(stringBuilder);
		stringBuilder.attribute("username", userName);
	}

	@Override
	protected void appendBody(XmlStringBuilder stringBuilder) {
		stringBuilder.optElement("reason", getReason());
	}
	
}
