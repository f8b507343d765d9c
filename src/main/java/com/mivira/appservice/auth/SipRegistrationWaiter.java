/*
 * One-shot bridge from the SIP register callbacks to a blocking wait. Either callback releases the
 * latch, and await rethrows the error if one was stored. Writing throwable before countDown makes
 * it visible to the thread returning from await.
 */
package com.mivira.appservice.auth;

import java.util.concurrent.CountDownLatch;

import org.pjsip.pjsua2.app.SipRegisterListener;

final class SipRegistrationWaiter implements SipRegisterListener {

  final SipAuthenticator authenticator;
  Throwable throwable;
  CountDownLatch latch;

  SipRegistrationWaiter(SipAuthenticator authenticator) {
    this.authenticator = authenticator;
    this.latch = new CountDownLatch(1);
  }

  @Override
  public void onRegisterSuccess() {
    latch.countDown();
  }

  @Override
  public void onRegisterException(Throwable throwable) {
    this.throwable = throwable;
    latch.countDown();
  }

  public void await() throws Throwable {
    latch.await();
    if (throwable != null) {
      throw throwable;
    }
  }

}
