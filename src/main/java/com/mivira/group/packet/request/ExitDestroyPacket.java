/*
 * Builds an exit or destroy request whose only body is an optional reason element. The constructor
 * is private, so the element name can only come from the exitGroup and destroyGroup factories.
 */
package com.mivira.group.packet.request;

import org.jivesoftware.smack.util.XmlStringBuilder;

import com.mivira.group.packet.ReasonHolder;

/**
 * <exit>和<destroy>报文实现。
 *
 */
public final class ExitDestroyPacket extends GroupPacket implements ReasonHolder {

	private String reason;
	
	private ExitDestroyPacket(String type, String reason) {
		super(type);
		this.reason = reason;
	}

	/**
	 * 获取操作原因。
	 * @return 返回操作原因。
	 */
	public String getReason() {
		return reason;
	}

	@Override
	public void setReason(String reason) {
		this.reason = reason;
	}

	@Override
	protected void appendBody(XmlStringBuilder stringBuilder) {
		// Nothing is written when the reason is null, which gives an exit or destroy element with
		// an empty body.
		stringBuilder.optElement("reason", getReason());
	}
	
	/**
	 * 创建一个退出群的处理报文。
	 * @param reason 退出群的原因。
	 * @return 返回退出群的处理报文。
	 */
	public static ExitDestroyPacket exitGroup(String reason) {
		return new ExitDestroyPacket("exit", reason);
	}
	
	/**
	 * 创建一个解散群的处理报文。
	 * @param reason 解散群的原因。
	 * @return 返回解散群的处理报文。
	 */
	public static ExitDestroyPacket destroyGroup(String reason) {
		return new ExitDestroyPacket("destroy", reason);
	}
}
