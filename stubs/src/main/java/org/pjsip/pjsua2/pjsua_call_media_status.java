// Plain stand-in for the native pjsua2 library (no network): constants as SWIG enums.
package org.pjsip.pjsua2;

public enum pjsua_call_media_status {
  PJSUA_CALL_MEDIA_NONE(0),
  PJSUA_CALL_MEDIA_ACTIVE(1),
  PJSUA_CALL_MEDIA_REMOTE_HOLD(3);

  private final int swigValue;

  pjsua_call_media_status(int swigValue) {
    this.swigValue = swigValue;
  }

  public final int swigValue() {
    return swigValue;
  }
}
