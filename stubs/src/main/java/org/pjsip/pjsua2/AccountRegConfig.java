// Plain stand-in for the native pjsua2 library (no network): registration settings.
package org.pjsip.pjsua2;

public class AccountRegConfig {
  String registrarUri;
  long timeoutSec = 300;
  boolean dropCallsOnFail;

  public void setRegistrarUri(String registrarUri) {
    this.registrarUri = registrarUri;
  }

  public void setTimeoutSec(long timeoutSec) {
    this.timeoutSec = timeoutSec;
  }

  public void setDropCallsOnFail(boolean dropCallsOnFail) {
    this.dropCallsOnFail = dropCallsOnFail;
  }
}
