/*
 * Builds an apply request for joining a group, with an optional member element carrying only the
 * applicant's nickname and an optional reason element.
 */
package com.mivira.group.packet.request;

import org.jivesoftware.smack.util.XmlStringBuilder;

import com.mivira.group.packet.ReasonHolder;

/**
 * <apply>报文实现。
 *
 */
public final class ApplyPacket extends GroupPacket implements ReasonHolder {

	private String nickname;
	private String reason;
	
	/**
	 * 创建一个<apply>报文实例。
	 */
	public ApplyPacket() {
		super("apply");
	}
	
	/**
	 * 设置请求申请入群用户的昵称。
	 * @param nickname 请求申请入群用户的昵称。
	 */
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	
	@Override
	protected void appendBody(XmlStringBuilder stringBuilder) {
		// Without a nickname no member element is written; this element only ever gets a nickname
		// attribute, never a username.
		if (nickname != null) {
			stringBuilder.halfOpenElement("member")
					.attribute("nickname", nickname)
					.closeEmptyElement();
		}
		stringBuilder.optElement("reason", reason);
		super.appendBody(stringBuilder);
	}

	@Override
	public void setReason(String reason) {
		this.reason = reason;
	}
	
}
