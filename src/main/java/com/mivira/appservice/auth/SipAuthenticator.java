/*
 * Last login step: registers with SIP through the SipManager singleton and blocks the login thread
 * until a SipRegistrationWaiter callback arrives. A missing SipManager gives E1007, and a
 * registration error or any other throwable gives E1008. rollback does nothing.
 */
package com.mivira.appservice.auth;

import com.mivira.appservice.util.MessageCode;
import com.mivira.appservice.util.exception.AppException;

import org.pjsip.pjsua2.app.SipManager;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SipAuthenticator implements Authenticator {

  private static final Logger LOGGER = LoggerFactory.getLogger(SipAuthenticator.class);

  @Override
  public void authorize(String username, String password) throws AppException {
    SipRegistrationWaiter waiter = new SipRegistrationWaiter(this);
    try {
      SipManager sipManager = SipManager.INSTANCE();
      if (sipManager == null) {
        throw new AppException(MessageCode.E1007);
      }
      sipManager.login(username, password, waiter);
      // There is no timeout: the thread waits until one of the register callbacks fires.
      waiter.await();
    } catch (AppException e) {
      throw e;
    } catch (Throwable throwable) {
      throw new AppException(MessageCode.E1008, throwable);
    }
  }

  @Override
  public void rollback() {
    // do nothing;
  }

  @Override
  public String getName() {
    return "sip";
  }

}
