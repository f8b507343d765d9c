// Plain stand-in for the native pjsua2 library (no network): NAT settings.
package org.pjsip.pjsua2;

public class AccountNatConfig {
  boolean iceEnabled;

  public void setIceEnabled(boolean iceEnabled) {
    this.iceEnabled = iceEnabled;
  }
}
