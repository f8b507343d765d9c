/*
 * Runs an ordered series of Authenticator steps as one login and undoes the finished steps when
 * any step fails. add appends steps in call order, and authorize walks that order, collecting each
 * completed step so rollbackAll can undo it. The step that failed is not rolled back.
 */
package com.mivira.appservice.auth;

import com.mivira.appservice.util.MessageCode;
import com.mivira.appservice.util.exception.AppException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

final class AuthChain {

  LinkedList<Authenticator> authenticators = new LinkedList<>();

  /**
   * add authorize chain element
   *
   * @param authenticator authorize chain element
   *
   * @return AuthChain
   */
  public AuthChain add(Authenticator authenticator) {
    // Null steps are skipped, so a chain can be built from optional authenticators.
    if (null != authenticator) {
      authenticators.addLast(authenticator);
    }
    return this;
  }

  public void authorize(String userName, String password) throws AppException {
    ArrayList<Authenticator> auths = new ArrayList<>();
    Iterator<Authenticator> iter = authenticators.iterator();
    String loginName = null;
    try {
      while (iter.hasNext()) {
        Authenticator authenticator = iter.next();
        // Only an HttpAuthenticator gets the typed user name. Later steps get the login name it
        // returned, or null if no such step ran before them.
        if (authenticator instanceof HttpAuthenticator) {
          authenticator.authorize(userName, password);
          loginName = ((HttpAuthenticator) authenticator).getLoginName();
        } else {
          authenticator.authorize(loginName, password);
        }
        auths.add(authenticator);
      }
    } catch (AppException e) {
      rollbackAll(auths);
      throw e;
    } catch (Exception e) {
      rollbackAll(auths);
      // Any other failure, including a runtime error, is reported as E1010 once rollback has run.
      throw new AppException(MessageCode.E1010, e);
    }
  }

  private void rollbackAll(ArrayList<Authenticator> authenticators) {
    for (Authenticator authenticator : authenticators) {
      try {
        authenticator.rollback();
      } catch (Throwable t) {
        // A failing rollback is logged and the loop goes on, so the other steps are still undone.
        AuthManager.LOGGER.error(String.format("%s authorize fallback fail.", authenticator.getName()), t);
      }
    }
  }
}
