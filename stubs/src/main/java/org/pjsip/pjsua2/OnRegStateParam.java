// Plain stand-in for the native pjsua2 library (no network): a registration result.
package org.pjsip.pjsua2;

public class OnRegStateParam {
  private final pjsip_status_code code;
  private final String reason;
  private final long expiration;

  OnRegStateParam(pjsip_status_code code, String reason, long expiration) {
    this.code = code;
    this.reason = reason;
    this.expiration = expiration;
  }

  /** pj_status_t of the request: 0 (PJ_SUCCESS). */
  public int getStatus() {
    return 0;
  }

  public pjsip_status_code getCode() {
    return code;
  }

  public String getReason() {
    return reason;
  }

  public long getExpiration() {
    return expiration;
  }
}
