/*
 * Parsed outcome of a join application. NotifyParser sets result to true for an agree child and to
 * false for a decline child, reading from off that child, and takes reason from a reason child.
 */
package com.mivira.group.packet.notify;

import com.mivira.group.packet.ReasonHolder;

/**
 * 表示由群申请操作结果的通知消息及其内部标签说明。
 *
 */
public final class JoinResultNotify extends Notify
		implements ReasonHolder, FromHolder {

	private String from;
	private String reason;
	/**
	 * Stays false when neither child is present, which reads the same as a decline.
	 */
	private boolean result;
	
	/**
	 * 创建一个群申请处理的通知消息。
	 */
	public JoinResultNotify() {
		super(Type.MEMBER_APPLY_TO_JOIN_RESULT);
	}

	/**
	 * 获取处理申请的结果。
	 * @return 返回处理申请的结果。
	 */
	public boolean getResult() {
		return result;
	}
	
	/**
	 * 设置申请操作的结果。
	 * @param result 需要设置的申请操作的结果。
	 */
	public void setResult(boolean result) {
		this.result = result;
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
