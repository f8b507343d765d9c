/*
 * Builds the answer to a join application, reusing the apply element name but adding the
 * application id as an attribute. The body is an empty agree or decline element, then a member
 * element with the stored username and optional nickname, then an optional reason.
 */
package com.mivira.group.packet.request;

import org.jivesoftware.smack.util.XmlStringBuilder;

import com.mivira.group.GroupMember;
import com.mivira.group.packet.MemberHolder;
import com.mivira.group.packet.ReasonHolder;

/**
 * <apply>报文实现。
 *
 */
public final class ApplyResultPacket extends GroupPacket implements MemberHolder, ReasonHolder {

	private final String id;
	private GroupMember member;
	private String reason;
	private final boolean agree;
	
	/**
	 * 创建一个<apply>报文实例。
	 * @param id 申请的ID
	 * @param userName 接受或拒绝申请的群成员用户名。
	 * @param nickname 接受或拒绝申请的群成员昵称。
	 * @param agree 若为true则处理该申请，表示接受群申请；否则为false
	 */
	public ApplyResultPacket(String id, String userName, String nickname, 
			boolean agree) {
		super("apply");
		this.id = id;
		// member starts non-null; appendBody reads its username, so passing null to setMember
		// before toXML would throw NullPointerException.
		this.member = new GroupMember(userName, nickname);
		this.agree = agree;
	}

	@Override
	protected void appendOpen(XmlStringBuilder stringBuilder) {
		// super writes the element name, so the id attribute has to come after it.
		super.appendOpen(stringBuilder);
		stringBuilder.attribute("id", id);
	}

	@Override
	public void setMember(GroupMember member) {
		this.member = member;
	}

	@Override
	public void setReason(String reason) {
		this.reason = reason;
	}

	@Override
	protected void appendBody(XmlStringBuilder stringBuilder) {
		// For agree false, user bob and no nickname or reason, the body is an empty decline
		// element followed by a member element with username bob and no nickname attribute.
		stringBuilder.halfOpenElement(agree ? "agree" : "decline")
				.closeEmptyElement()
				.halfOpenElement("member")
				.attribute("username", member.getUserName())
				.optAttribute("nickname", member.getNickname())
				.closeEmptyElement()
				.optElement("reason", reason);
		super.appendBody(stringBuilder);
	}
	
	
}
