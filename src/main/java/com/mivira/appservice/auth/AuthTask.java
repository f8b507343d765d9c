/*
 * Callable body of a login. It runs the HTTP, XMPP and SIP steps through an AuthChain in that
 * order, then builds a UserSession from their results. The login name and token are set only by a
 * successful HTTP response, so createSession must run after the chain completes. A failure in the
 * chain throws before any session is built.
 */
package com.mivira.appservice.auth;

import com.mivira.appservice.AppContext;

import java.util.concurrent.Callable;

class AuthTask implements Callable {

  final AuthManager manager;
  final String userName;
  final String password;
  final HttpAuthenticator httpAuthenticator;
  final XmppAuthenticator xmppConnector;
  final SipAuthenticator sipAuthenticator;

  AuthTask(
      AuthManager manager,
      HttpAuthenticator httpAuthenticator,
      XmppAuthenticator xmppConnector,
      SipAuthenticator sipAuthenticator,
      String userName,
      String password) {
    this.manager = manager;
    this.httpAuthenticator = httpAuthenticator;
    this.xmppConnector = xmppConnector;
    this.sipAuthenticator = sipAuthenticator;
    this.userName = userName;
    this.password = password;
  }

  @Override
  public Object call() throws Exception {
    return authenticate();
  }

  public AppContext authenticate() throws Exception {
    new AuthChain()
        .add(httpAuthenticator)
        .add(xmppConnector)
        .add(sipAuthenticator)
        .authorize(userName, password);
    return createSession();
  }

  private UserSession createSession() throws Exception {
    // The session user is the login name the server returned, not the typed userName.
    return new SessionBuilder(manager.appContext, httpAuthenticator.getLoginName())
      .withConnection(xmppConnector.getConnection())
      .withToken(httpAuthenticator.getToken())
      .build();
  }

}
