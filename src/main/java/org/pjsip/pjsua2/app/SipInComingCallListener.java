/*
 * Called by SipManager with the caller's address, with "sip:" and the angle brackets removed, for
 * an incoming call that arrives while no call is in progress.
 */
package org.pjsip.pjsua2.app;

public interface SipInComingCallListener {
    public void onIncomingCall(String number);
}
