/*
 * A notify of type MEMBER_APPLY_TO_JOIN that carries the application id and a reason. Both fields
 * stay null until their setters run, and setReason is the ReasonHolder override.
 */
package com.mivira.group.packet.notify;

import com.mivira.group.packet.ReasonHolder;

/**
 * 发给群主的<apply>入群申请通知；id 为处理申请时回传的申请 ID。
 *
 */
public final class MemberApplyToJoinNotify extends MemberNotify
		implements ReasonHolder {

	private String id;
	private String reason;

	public MemberApplyToJoinNotify() {
		// The fixed type gives the tag name "apply", which the apply-result notify shares.
		super(Type.MEMBER_APPLY_TO_JOIN);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getReason() {
		return reason;
	}

	@Override
	public void setReason(String reason) {
		this.reason = reason;
	}
}
