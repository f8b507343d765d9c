// Plain stand-in for the native pjsua2 library (no network): an account; registration always succeeds.
package org.pjsip.pjsua2;

public class Account {
  String idUri;
  private String user;
  private boolean deleted;

  public void create(AccountConfig cfg) throws Exception {
    modify(cfg);
  }

  /** (Re-)registers under the config's id URI and answers onRegState 200 with the config's timeout. */
  public synchronized void modify(AccountConfig cfg) throws Exception {
    if (deleted) {
      throw new Exception("Invalid account (account deleted)");
    }
    if (user != null) {
      Endpoint.accounts.remove(user, this);
    }
    idUri = cfg.idUri;
    user = Endpoint.user(idUri);
    Endpoint.accounts.put(user, this);
    long expiration = cfg.getRegConfig().timeoutSec;
    Endpoint.later(() -> onRegState(new OnRegStateParam(pjsip_status_code.PJSIP_SC_OK, "OK", expiration)));
  }

  public synchronized void delete() {
    if (user != null) {
      Endpoint.accounts.remove(user, this);
    }
    deleted = true;
  }

  public void onRegState(OnRegStateParam prm) {
  }

  public void onIncomingCall(OnIncomingCallParam prm) {
  }
}
