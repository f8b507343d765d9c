// Plain stand-in for the native pjsua2 library (no network): credentials and proxies.
package org.pjsip.pjsua2;

public class AccountSipConfig {
  private final AuthCredInfoVector authCreds = new AuthCredInfoVector();
  private final StringVector proxies = new StringVector();

  public AuthCredInfoVector getAuthCreds() {
    return authCreds;
  }

  public StringVector getProxies() {
    return proxies;
  }
}
