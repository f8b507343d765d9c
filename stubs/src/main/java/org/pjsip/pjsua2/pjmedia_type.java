// Plain stand-in for the native pjsua2 library (no network): constants as SWIG enums.
package org.pjsip.pjsua2;

public enum pjmedia_type {
  PJMEDIA_TYPE_AUDIO(1);

  private final int swigValue;

  pjmedia_type(int swigValue) {
    this.swigValue = swigValue;
  }

  public final int swigValue() {
    return swigValue;
  }
}
