/*
 * Receives the progress of one SipCall. The callbacks that take an id receive the SIP Call-ID
 * string, and onIsBusy follows a "Decline" reason.
 */
package org.pjsip.pjsua2.app;

public interface SipCallStateListener {
	void onCalling();
    void onIncoming();
    void onEarly();  
    void onConfirmed();
    void onDisconnected();
    void onNull();
    void onNotFound(String callId);
    void onIsBusy();
    void onTimeOut(String callId);
	void onConnecting();
	void onException(Exception exception);
}
