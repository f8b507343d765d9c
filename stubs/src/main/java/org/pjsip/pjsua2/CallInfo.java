// Plain stand-in for the native pjsua2 library (no network): a snapshot of a call.
package org.pjsip.pjsua2;

/**
 * Carries only state, call id, last reason, remote URI and media, a small subset of the native
 * CallInfo's fields, and is built only by Call.getInfo through this package-private constructor.
 */
public class CallInfo {
  private final pjsip_inv_state state;
  private final String callIdString;
  private final String lastReason;
  private final String remoteUri;
  private final CallMediaInfoVector media;

  CallInfo(pjsip_inv_state state, String callIdString, String lastReason, String remoteUri,
      CallMediaInfoVector media) {
    this.state = state;
    this.callIdString = callIdString;
    this.lastReason = lastReason;
    this.remoteUri = remoteUri;
    this.media = media;
  }

  public pjsip_inv_state getState() {
    return state;
  }

  public String getCallIdString() {
    return callIdString;
  }

  public String getLastReason() {
    return lastReason;
  }

  public String getRemoteUri() {
    return remoteUri;
  }

  public CallMediaInfoVector getMedia() {
    return media;
  }
}
