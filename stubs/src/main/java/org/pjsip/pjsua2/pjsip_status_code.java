// Plain stand-in for the native pjsua2 library (no network): constants as SWIG enums.
package org.pjsip.pjsua2;

public enum pjsip_status_code {
  PJSIP_SC_OK(200),
  PJSIP_SC_DECLINE(603);

  private final int swigValue;

  pjsip_status_code(int swigValue) {
    this.swigValue = swigValue;
  }

  public final int swigValue() {
    return swigValue;
  }
}
