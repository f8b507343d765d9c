package org.pjsip.pjsua2.app;

/**
 * Kinds of SIP events carried in SipEvent.type.
 */
public enum SipEvent$SipEventType {
	
	HANGUP, CALL, BUSY_HERE, ACCEPTED, SERVICE_UNAVAILABLE, CALL_CONNECTED, LOCAL_RINGING,MAKECALL_EXCEPTION,ACCEPTEDCALL_EXCEPTION,REJECT;
}
