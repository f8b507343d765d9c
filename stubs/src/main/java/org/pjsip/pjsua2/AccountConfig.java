// Plain stand-in for the native pjsua2 library (no network): account settings.
package org.pjsip.pjsua2;

public class AccountConfig {
  String idUri = "";
  private final AccountRegConfig regConfig = new AccountRegConfig();
  private final AccountSipConfig sipConfig = new AccountSipConfig();
  private final AccountNatConfig natConfig = new AccountNatConfig();

  public void setIdUri(String idUri) {
    this.idUri = idUri;
  }

  public AccountRegConfig getRegConfig() {
    return regConfig;
  }

  public AccountSipConfig getSipConfig() {
    return sipConfig;
  }

  public AccountNatConfig getNatConfig() {
    return natConfig;
  }
}
