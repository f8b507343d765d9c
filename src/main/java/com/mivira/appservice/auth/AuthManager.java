/*
 * Process-wide entry point for logging in. login checks the credentials, builds fresh HTTP, XMPP
 * and SIP authenticators, and hands them to an AuthTask on the shared thread pool. It returns a
 * future for the resulting session. The Context given on first use is kept for the whole process.
 */
package com.mivira.appservice.auth;

import android.content.Context;

import com.mivira.appservice.AppContext;
import com.mivira.appservice.util.AppConfig;
import com.mivira.appservice.util.ThreadPool;
import com.mivira.spi.util.ListenableFuture;
import com.mivira.spi.util.Preconditions;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AuthManager {

  /**
   * Package-visible so AuthChain logs rollback failures through it.
   */
  static final Logger LOGGER = LoggerFactory.getLogger(AuthManager.class);
  /**
   * volatile so the double-checked lock in getInstance never publishes a partly built instance.
   */
  private static volatile AuthManager instance;
  final Context appContext;

  /**
   * Only the first call's Context is used; the argument of any later call is ignored.
   */
  public static AuthManager getInstance(Context ctx) {
    if (instance == null) {
      synchronized (AuthManager.class) {
        if (instance == null) {
          instance = new AuthManager(ctx);
        }
      }
    }
    return instance;
  }

  private AuthManager(Context ctx) {
    Preconditions.checkNotNull(ctx, "appContext");
    this.appContext = ctx;
  }

  /**
   * 在线程池中依次进行http、xmpp、sip登录
   */
  public ListenableFuture<AppContext> login(
      RestAuthType nType,
      String username,
      String password,
      AuthListener authListener) {
    Preconditions.checkNotEmpty(username, "userName");
    Preconditions.checkNotEmpty(password, "password");
    HttpAuthenticator httpAuthenticator = new HttpAuthenticator(appContext, AppConfig.loginUrl,nType);
    XmppAuthenticator xmppAuthenticator = new XmppAuthenticator(
        AppConfig.serverHost,
        5222,
        "im.example",
        authListener);
    SipAuthenticator sipAuthenticator = new SipAuthenticator();
    return ThreadPool.submitTask(new AuthTask(
        this,
        httpAuthenticator,
        xmppAuthenticator,
        sipAuthenticator,
        username,
        password));
  }

}
