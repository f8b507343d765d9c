// Plain stand-in for the native pjsua2 library (no network): the id of an incoming call, for new Call(account, id).
package org.pjsip.pjsua2;

public class OnIncomingCallParam {
  private final int callId;

  OnIncomingCallParam(int callId) {
    this.callId = callId;
  }

  public int getCallId() {
    return callId;
  }
}
