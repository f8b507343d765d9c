// Plain stand-in for the native pjsua2 library (no network): parameters of makeCall/answer/hangup.
package org.pjsip.pjsua2;

public class CallOpParam {
  private final CallSetting opt = new CallSetting();
  pjsip_status_code statusCode;

  public CallSetting getOpt() {
    return opt;
  }

  public void setStatusCode(pjsip_status_code statusCode) {
    this.statusCode = statusCode;
  }
}
