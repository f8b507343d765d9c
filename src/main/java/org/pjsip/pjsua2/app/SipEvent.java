/*
 * Event object carrying a SIP event kind, its content text, the originating party and, optionally,
 * the remote RTP port. The shorter constructor leaves the port at 0. All fields are public and
 * mutable, so readers may use them directly or through getFrom.
 */
package org.pjsip.pjsua2.app;

import java.util.EventObject;

public class SipEvent extends EventObject {
	private static final long serialVersionUID = 1L;
	public SipEvent.SipEventType type;
	public String content;
	public String from;
	public int remoteRtpPort;

	public SipEvent(Object source, SipEvent.SipEventType type, String content, String from) {
		super(source);
		this.type = type;
		this.content = content;
		this.from = from;
	}
	public SipEvent(Object source, SipEvent.SipEventType type, String content, String from,
			int remoteRtpPort) {
		super(source);
		this.type = type;
		this.content = content;
		this.from = from;
		this.remoteRtpPort = remoteRtpPort;
	}

	/**
	 * 获取事件的发起者（包括来电号码、接入服务器的UA名称等）。
	 */
	public String getFrom() {
		return from;
	}

	public enum SipEventType {
		
		HANGUP, CALL, BUSY_HERE, ACCEPTED, SERVICE_UNAVAILABLE, CALL_CONNECTED, LOCAL_RINGING,MAKECALL_EXCEPTION,ACCEPTEDCALL_EXCEPTION,REJECT;
	}
}
